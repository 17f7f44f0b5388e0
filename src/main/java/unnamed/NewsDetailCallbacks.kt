package unnamed

import android.os.Bundle

/**
 * What the article detail's data controller hands its screen: the article, its pictures and
 * gallery, associated and selected people, video, accent colour; and the screen's own autoplay
 * report, which is also how the article cell releases it ([release]) once its video auto-plays.
 */
interface NewsDetailCallbacks : Releasable {

    fun bindArticle(article: ArticleWrapper?)

    fun setGalleryPictures(pictures: List<NewsItem2>?)

    fun setPictures(pictures: List<NewsItem2>)

    fun setAssociatedPeoples(people: List<PersonItem>?)

    fun setDetailFlag(enabled: Boolean)

    fun setSelectedPeople(person: PersonItem)

    /** The accent colour of the article's section, applied to the progress bar and the cells. */
    fun setProgressTint(color: Int)

    fun setVideo(video: Video2)

    fun restoreAdapterState(savedInstanceState: Bundle?)

    /** The article's video started on its own; tracked once. */
    fun trackAutoplayTapped()

    /** The article cell's video auto-played: same as [trackAutoplayTapped]. */
    override fun release() = trackAutoplayTapped()
}
