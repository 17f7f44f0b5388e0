/*
 * Renders a link classification as text, e.g. "Applink(x)", or bare "Unclassified".
 */
package unnamed

class AppLinkInfo(private val detail: String?, val applink: Boolean) {

    override fun toString(): String {
        val label = if (applink) "Applink" else "Unclassified"
        return if (detail != null) "$label($detail)" else label
    }

}
