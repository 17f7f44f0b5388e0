package unnamed

import java.util.Arrays

class AdContext(
    val adId: String? = null,
    val adPath: String? = null,
    val adTitle: String? = null,
    val adSection: String? = null,
    val adContentUrl: String? = null,
    val adTypeHP: Boolean = false,
    val pageCategory: String? = null
) : AdContextSource {
    /**
     * Both are always null because they have no other initializer or setter, so getId always
     * returns null.
     */
    val adsManagerOtherContext: Array<KeyValuePair<String?, String?>>? = null
    val widgetIndex: Int? = null

    override fun getId(): Int? {
        return widgetIndex
    }

    /**
     * The title comes from adContentUrl and the subtitle from pageCategory, not from adTitle or
     * adSection.
     */
    override fun getTitle(): String? {
        return adContentUrl
    }

    override fun getSubtitle(): String? {
        return pageCategory
    }

    /**
     * Prints array contents rather than the array reference, or "null".
     */
    override fun toString(): String {
        val str = "AdContext: {" +
                "adId=" + adId + ", " +
                "adPath=" + adPath + ", " +
                "adTitle=" + adTitle + ", " +
                "adSection=" + adSection + ", " +
                "adContentUrl=" + adContentUrl + ", " +
                "adTypeHP=" + adTypeHP + ", " +
                "pageCategory=" + pageCategory + ", " +
                "adsManagerOtherContext=" +
                (if (adsManagerOtherContext != null) Arrays.toString(adsManagerOtherContext) else null) + ", " +
                "widgetIndex=" + widgetIndex +
                "}"
        return str
    }
}
