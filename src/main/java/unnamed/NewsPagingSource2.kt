package unnamed

import com.squareup.sqldelight.Query
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * The HTML embed of a stored video, read once from [stream] (the article's video row, see
 * [ContentRepository.fetchStream]) on [scheduler], or the IO scheduler when none is given. It
 * fails with [NoSuchElementException] when the article has no stored video or the video no embed,
 * so that the web content screen can say the content could not be loaded.
 */
class NewsPagingSource2(private val stream: Query<Video2>, private val scheduler: Scheduler?) : Single<String>() {

    override fun subscribeActual(observer: SingleObserver<in String>) {
        fromCallable {
            stream.executeAsOneOrNull()?.embedHtml?.takeIf { it.isNotEmpty() }
                ?: throw NoSuchElementException("no stored video embed")
        }
            .subscribeOn(scheduler ?: Schedulers.io())
            .subscribe(observer)
    }
}
