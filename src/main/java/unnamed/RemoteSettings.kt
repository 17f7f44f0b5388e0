/*
 * Holds a fixed set of settings: flags, a refresh interval, enabled smart-login options, grouped
 * setting options, an error classification, extra JSON data and several string values.
 */
package unnamed

import com.facebook.internal.FacebookRequestErrorClassification
import com.facebook.internal.SmartLoginOption
import java.util.EnumSet
import java.util.HashMap
import org.json.JSONArray

internal class RemoteSettings(
    val enabled: Boolean,
    unusedString: String, // Not stored
    val refreshIntervalSeconds: Int,
    val features: EnumSet<SmartLoginOption>,
    options: HashMap<String, HashMap<String, RemoteSettings.SettingOption>>,
    val flagE: Boolean, val provider: FacebookRequestErrorClassification,
    unusedString2: String, // Not stored
    unusedString3: String?, // Not stored
    val flagG: Boolean, val flagH: Boolean, val extras: JSONArray,
    val valueJ: String,
    val valueK: String,
    val valueL: String,
    val valueM: String
) {
  /**
   * Exposes the same HashMap that was passed in as a read-only Map without copying it, so later
   * changes made through another reference to that HashMap still show here.
   */
  val options: Map<String, Map<String, SettingOption>> = options

  internal class SettingOption(val identifier: String, val label: String)
}
