package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import io.reactivex.disposables.Disposable
import tv.zenbetix.people.data.network.pojo.ArticleDetail

/**
 * The full-screen video screen's data: the article [videoId] (refreshed from the content API into
 * the article cache, as [NewsViewModel] does), its video as stored with it ([data]) and the videos
 * of the other articles that have one ([associatedVideoLDProxy], from
 * [ContentApi.fetchVideoArticles]), shown when the video ends.
 */
class VideoViewModel(
    val videoId: String?,
    appSchedulers: AppSchedulers,
    loaderController: DataSourceProvider,
    mediaDataSource: ContentRepository,
    dataSource: ArticleRepository
) : NewsViewModel(dataSource, mediaDataSource, loaderController, appSchedulers) {

    private val schedulers = appSchedulers

    /** The related videos' request; set once [load] ran, so that the screen loads only once. */
    var loadDisposable: Disposable? = null

    /** The article, once stored; the screen starts its tracking with it. */
    val news: LiveData<ArticleWrapper> get() = newsFlow

    /** The article's video, as stored with the article. */
    val data: LiveData<Video2?> by lazy {
        newsFlow.switchMap { article ->
            mediaDataSource.fetchStream(article.d()).asFlow().mapToOneOrNull().asLiveData()
        }
    }

    private val associatedVideos = MutableLiveData<List<Video2>>()

    /** The videos of the other articles, first one first. */
    val associatedVideoLDProxy: LiveData<List<Video2>> get() = associatedVideos

    /**
     * Loads article [videoId] and its video, then asks the content API for the other articles
     * with a video; a failed request leaves the related list empty (logged).
     */
    fun load(videoId: String) {
        updateQuery(videoId, false)
        loadDisposable = loaderController.restApi.fetchVideoArticles(videoId, null, RELATED_VIDEO_COUNT)
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.mainThread)
            .subscribe({ response ->
                val articles = response.body()?.data?.items.orEmpty()
                associatedVideos.value = articles.mapNotNull { toVideo(it) }.filter { it.newsId != videoId }
            }, { error ->
                AppLog.forest.logThrowableWithMessage(error, "related videos of %s", videoId)
            })
            .track()
    }

    /** The first video of [article], as the player and the related list read it; null without one. */
    private fun toVideo(article: ArticleDetail): Video2? {
        val video = article.medias?.videos?.firstOrNull() ?: return null
        val articleId = article.resource.id
        return Video2(
            articleId.toLongOrNull() ?: 0L, articleId, video.title ?: article.title, video.duration,
            video.picture?.original?.url, video.htmlVideo, video.directUrl, video.htmlUrl,
            video.provider, video.providerId?.trim(), null
        )
    }

    private companion object {
        /** How many related videos the end of a video offers. */
        const val RELATED_VIDEO_COUNT = 10
    }
}
