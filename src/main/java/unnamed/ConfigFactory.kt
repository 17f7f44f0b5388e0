/*
 * Supplies the lazy config for PmcConfigDelegate by asking its configurator to create one, and
 * gives null when no configurator is set.
 */
package unnamed

import android.content.Context
import kotlin.jvm.internal.Lambda

internal class ConfigFactory(
    private val context: Context,
    private val pmc: PmcConfigDelegate
) : Lambda<PmcConfig?>(0), () -> PmcConfig? {

    override fun invoke(): PmcConfig? =
        pmc.configurator?.createApiConfig(context)
}
