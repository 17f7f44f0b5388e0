/*
 * An immutable newsletter entry that holds its brand and whether the user is subscribed.
 */
package unnamed

data class NewsletterDataObject (
        val id: String,
        val name: String,
        val description: String?,

        val brand: String,

        val isSubscribed: Boolean
)
