package unnamed

import android.content.Intent
import android.net.Uri

/**
 * What the article cell of the detail screen asks of its screen: open a tag, the article's
 * associated people, a related article, the slideshow or video of the article, a link of its
 * body, a person.
 */
interface StarListener {

    /** Opens the news list of the tag [tagPath] (a hashtag of the article). */
    fun openTag(tagPath: String)

    /** Opens the dialog of the people associated with the article [articleId]. */
    fun openAssociatedPeopleDialog(articleId: String?)

    /** A related article at adapter [position] was tapped. */
    fun onRelatedArticleClicked(position: Int, item: NewsItem2?)

    /** Opens the slideshow of the article [articleId]. */
    fun openSlideshow(articleId: String)

    /** Plays the article's [video] in the player of [engine] (its provider). */
    fun playVideo(engine: String, video: Video2)

    /** Opens a link of the article's body that points outside the publisher's site. */
    fun openUrl(uri: Uri)

    /** Opens an article of the publisher's site given by the path of [uri]. */
    fun openNewsFromPath(uri: Uri)

    /** Starts an activity on behalf of the cell. */
    fun startIntent(intent: Intent?)

    /** Opens the photo slideshow of [person] (the article's main person), at [newsItem] if given. */
    fun openStarSlideshow(person: PersonItem?, newsItem: NewsItem2?)

    /** Opens the page of [person]. */
    fun openPeopleProfile(person: PersonItem)

    /** A hashtag of the article was tapped; same as [openTag]. */
    fun onTagClick(tag: String) = openTag(tag)

    /** The people row of the article [articleId] was tapped; same as [openAssociatedPeopleDialog]. */
    fun onContentClicked(articleId: String) = openAssociatedPeopleDialog(articleId)

    /** A related article was tapped; same as [onRelatedArticleClicked]. */
    fun onItemSelected(position: Int, item: NewsItem2) = onRelatedArticleClicked(position, item)
}
