/*
 * Extends PictureInfo with a title and supplies SlideshowItemImpl, a data class holding one
 * slide's image, text, size and position fields. The implementation overrides height as a
 * constructor property, maps label and urlTemplate onto its image fields, and overrides toString
 * to list every field.
 */
package unnamed

interface SlideshowItem : PictureInfo {

    val title: String?

    data class SlideshowItemImpl(
        val id: Long,
        override val title: String?,
        val copyright: String?,
        val imageUrl: String?,
        val description: String?,
        val isFromSlideshow: Boolean,
        val width: Int,
        override val height: Int,
        val imageUrlTemplate: String?,
        val position: Int,
        val hash: Int,
        val slideshowId: String?) : SlideshowItem {

        // PictureInfo's label maps to imageUrl and urlTemplate maps to imageUrlTemplate.
        override val label: String?
            get() = imageUrl
        override val urlTemplate: String?
            get() = imageUrlTemplate

        override fun toString(): String {
            // trimMargin strips everything up to and including each leading '|' and drops the
            // blank first and last lines. The output therefore opens with " SlideshowItem.Impl [",
            // indents each field by two spaces and ends with "]".
            return """
                | SlideshowItem.Impl [
                |  id: $id
                |  title: $title
                |  copyright: $copyright
                |  imageUrl: $imageUrl
                |  description: $description
                |  isFromSlideshow: $isFromSlideshow
                |  width: $width
                |  height: $height
                |  imageUrlTemplate: $imageUrlTemplate
                |  position: $position
                |  hash: $hash
                |  slideshowId: $slideshowId
                |]
                """.trimMargin()
        }
    }
}
