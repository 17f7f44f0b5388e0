/*
 * On creation, watches the data source's favorite list on the io scheduler and delivers the
 * results on the main thread. It then starts a paged loader whose states go into
 * favoritePeopleResult. loadFavoritePeople creates that loader once and restarts it on later
 * calls.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import io.reactivex.subjects.PublishSubject
import tv.zenbetix.people.data.network.pojo.PeopleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

internal class FavoritePeopleViewModel(
        private val peopleDataSource: PeopleDataSource,
        private val appScheduler: AppSchedulers,
        val loaderController: DataSourceProvider
) : DisposableViewModel() {

	val peopleList = MutableLiveData<List<PersonInfo>>()
	val favoritePeopleResult = MutableLiveData<PagingState<ApiResponse<List<PeopleDetail>>>>()
	val favoritePeopleState = MutableLiveData<List<PersonInfo>>()

	var loadingFavorites = false

	private var favoritesJob: FavoritePeopleLoader? = null

	init {
		peopleDataSource.favoritePeople()
			.subscribeOn(appScheduler.io)
			.observeOn(appScheduler.mainThread)
			.subscribe(ListConsumerLambda(this)::invoke, FavoriteLoadFailureLogger)
			.track()
		loadFavoritePeople()
	}

	fun loadFavoritePeople() {
		// The local copy lets the nullable var be smart-cast below.
		val favoritesJob = favoritesJob
		if (favoritesJob == null) {
			FavoritePeopleLoader (loaderController.restApi, loaderController.peopleDataSource, loaderController.appSchedulers).apply {
				track()
				state
					.observeOn(appScheduler.mainThread)
					.subscribe({ favoritePeopleResult.value = it }, FavoritePeopleErrorLogger)
					.track()
				load()
			}.also { this.favoritesJob = it }
		} else if (favoritesJob.state.value != PagingState.PagingStateIdle &&
				favoritesJob.state.value != PagingState.PagingStateStopped) {
			favoritesJob.apply {
				// Drops its subscriptions and request subject, sets Idle, then loads again, so the
				// old request stream is not reused.
				compositeDisposable.clear()
				subscription?.let { compositeDisposable.remove(it) }
				subscription = null
				requestSubject = PublishSubject.create()
				state.accept(PagingState.PagingStateIdle)
				load()
			}
		}
	}
}
