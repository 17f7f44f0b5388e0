package unnamed

/**
 * One slideshow news linked to another through db_slideshow_link, as the selectAssociatedSlideshow
 * query returns it: the news apiId as [id], its title, url and picture.
 */
data class AssociatedSlideshow(
    val id: String,
    val title: String?,
    val url: String,
    val imageUrl: String?,
    val width: Int,
    val height: Int,
    val imageUrlTemplate: String?
)
