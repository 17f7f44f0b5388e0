package unnamed

import java.net.URLEncoder
import java.util.Locale

/**
 * Appends each parameter as "key=value", encoding only the value as UTF-8.
 */
internal class UrlEncodedParams(private val params: ArrayList<String>) : ParamVisitor {
    override fun addParameter(key: String?, value: String) {
        params.add(
            String.format(
                Locale.US,
                "%s=%s",
                key,
                URLEncoder.encode(value, "UTF-8")
            )
        )
    }
}
