/*
 * Contract for items that expose an optional numeric id, title and subtitle.
 */
package unnamed

interface ContentItem {
    fun getId(): Int?
    fun getTitle(): String?
    fun getSubtitle(): String?
}
