package unnamed

import android.net.Uri

class ImageUrlBuilder(quality: ImageQuality, verticalCrop: Boolean) {

    init {
        AppLog.forest.logDebug("ImageTools: " + quality.name)
    }

    /**
     * Depends on ImageQuality declaration order: ordinals 0, 1 and 2 give quality 35, 45 and 80,
     * and any other ordinal throws. For example, ordinal 2 with verticalCrop gives
     * "quality/80/crop-from/top".
     */
    val urlPath: String = when (quality.ordinal) {
        0 -> "quality/35"
        1 -> "quality/45"
        2 -> "quality/80"
        else -> throw NoWhenBranchMatchedException()
    } + if (verticalCrop) "/crop-from/top" else ""

    /**
     * @param width;  correspond au {width} du template de l'image, renseigne la largeur
     * @param height; correspond au {height} du template de l'image, renseigne la hauteur
     * @param extraParams; correspond au {parameters}, peut contenir la compression de l'image 'quality/80' ou autre
     * @param rawSrc; adresse directe de l'image collée, utilisé pour recuperer le nom et l'extension de l'image
     * @param templateSrc; template de l'adresse de l'image, contiens les parametres placeholder
     */
    object ImageUrlTemplate {
        @JvmStatic
        fun buildUrl(height: Int, width: Int, extraParams: String, rawSrc: String?, templateSrc: String?): String? {
            // Returns null when either source is null or empty.
            if (rawSrc.isNullOrEmpty() || templateSrc.isNullOrEmpty()) return null
            val last = Uri.parse(rawSrc)?.lastPathSegment

            var newLink = templateSrc
                    .replace("{transformation}", "fit")
                    .replace("{width}", width.toString())
                    .replace("{height}", height.toString())
                    .replace("{parameters}", extraParams)

            // Without a last path segment, "{title}.{format}" is left in the link. Otherwise a
            // rawSrc ending in "/photo.jpg" puts "photo.jpg" there.
            if (!last.isNullOrEmpty()) {
                newLink = newLink.replace("{title}.{format}", last)
            }
            return newLink
        }
    }
}
