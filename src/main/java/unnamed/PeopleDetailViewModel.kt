/*
 * Turns a people URI into either an id or a path, then starts two streams. One is a detail request
 * from the loader controller, whose state goes to EventForwarder. The other is a local data-source
 * query, whose results go to ResultHandler. Both run on the IO scheduler, deliver on the main
 * thread and are registered with DisposableRegistry under this view model.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import com.dev.voici.R
import tv.zenbetix.people.data.network.pojo.PeopleDetail
import tv.zenbetix.people.data.network.response.ApiDetailResponse

class PeopleDetailViewModel(
    context: Context,
    peopleUri: Uri,
    loaderController: DataSourceProvider,
    val peopleDataSource: PeopleDataSource,
    analyticsController: AnalyticsInitializer,
    appSchedulers: AppSchedulers
) : DisposableViewModel() {
    val peopleId: String?
    val peoplePath: String?
    val usesPath: Boolean

    val uiState = MutableLiveData<MediaItem>()
    val detailResult = MutableLiveData<PagingState<ApiDetailResponse<PeopleDetail>>>()

    init {

        // On the people host, the last segment is the id. Any other host is treated as path-based.
        if (context.getString(R.string.host_people) == peopleUri.host) {
            peopleId = peopleUri.lastPathSegment
            usesPath = false
            peoplePath = null
        } else {
            peopleId = null
            usesPath = true
            // Example: segments [a, b, c] give "/a/b". With two or fewer segments, the whole
            // encoded path is used.
            peoplePath = if (peopleUri.pathSegments.size > 2) {
                "/" + peopleUri.pathSegments[0] + "/" + peopleUri.pathSegments[1]
            } else {
                peopleUri.lastPathSegment
                peopleUri.encodedPath
            }
        }

        // Exactly one of peopleId and peoplePath was assigned above, and it selects the request
        // key "id" or "path". The !! throws if that value came out null.
        val detailRequest = if (!usesPath) {
            loaderController.createPeopleListRequest(peopleId!!, "id")
        } else {
            loaderController.createPeopleListRequest(peoplePath!!, "path")
        }
        DisposableRegistry.register(this, detailRequest)

        val detailDisposable = detailRequest.state
            .subscribeOn(appSchedulers.io)
            .observeOn(appSchedulers.mainThread)
            .subscribe(EventForwarder(this), FetchPeopleDetailErrorLogger)
        DisposableRegistry.register(this, detailDisposable)

        detailRequest.load()

        val id = peopleId
        // If neither id nor path is non-empty, Observable.never() leaves the subscription idle
        // rather than emitting or failing.
        val obs = if (!TextUtils.isEmpty(id)) {
            id?.let { peopleDataSource.getPeopleById(it) } ?: Observable.never()
        } else {
            val path = peoplePath
            if (!TextUtils.isEmpty(path)) {
                path?.let { peopleDataSource.getPeopleByPath(it) } ?: Observable.never()
            } else {
                Observable.never()
            }
        }
        val resultDisposable = obs.subscribeOn(appSchedulers.io).observeOn(appSchedulers.mainThread)
            .subscribe(ResultHandler(this), CallbackErrorLogger)
        DisposableRegistry.register(this, resultDisposable)

    }


}
