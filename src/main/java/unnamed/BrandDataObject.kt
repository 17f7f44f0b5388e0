/*
 * Immutable value holding a brand's name, optional logo resource and newsletters.
 */
package unnamed

data class BrandDataObject(
    val name: String,
    val logoRes: Int?,
    val newsletters: List<NewsletterDataObject>
)
