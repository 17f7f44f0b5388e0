package unnamed

import java.text.Normalizer

/**
 * Makes text fit for an HTTP header value, which OkHttp accepts only as printable ASCII and tab.
 */
object HeaderValues {

    /**
     * Combining marks left by the decomposition of accented letters.
     */
    private val combiningMarks = Regex("\\p{Mn}+")

    /**
     * Everything that is not a tab or printable ASCII.
     */
    private val notHeaderSafe = Regex("[^\\t\\x20-\\x7e]")

    /**
     * Accented letters lose their accent ("Télé" gives "Tele") and any other character that a
     * header can't carry is dropped, so an app name or device model never makes the request
     * builder throw.
     */
    @JvmStatic
    fun sanitize(value: String): String {
        val decomposed = Normalizer.normalize(value, Normalizer.Form.NFD)
        return decomposed.replace(combiningMarks, "").replace(notHeaderSafe, "")
    }
}
