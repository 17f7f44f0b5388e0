package unnamed

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch

class PersonDetailViewModel(
    peopleId: String,
    loaderController: DataSourceProvider,
    private val newsDataSource: ArticleRepository,
    private val peopleDataSource: PeopleDataSource,
    appSchedulers: AppSchedulers
) : DisposableViewModel() {
  val news = MutableLiveData<List<NewsItem2>>()
  val person = MutableLiveData<PersonItem>()
  private var syncTask: PeopleSyncTask? = null

  /**
   * Both subscriptions end with this view model: the person's is registered with it, the
   * articles' collection runs in its scope.
   */
  init {
    val personDisposable = peopleDataSource.getPeopleById(peopleId)
        .subscribeOn(appSchedulers.io).observeOn(appSchedulers.mainThread)
        .subscribe({ data -> person.setValue(data) },
            { error -> AppLog.forest.logThrowableWithMessage(error, "Failed to load person $peopleId") })
    DisposableRegistry.register(this, personDisposable)
    // The person's articles as stored (the store's flow of them, collected in viewModelScope
    // and so ended with this view model).
    viewModelScope.launch {
      newsDataSource.observeByKeyAndCount(peopleId, null).collect { data -> news.setValue(data) }
    }
    if (syncTask?.stateFlow?.value != PagingState.PagingStateStopped) {
      // Asks for 30 per page, starting from 0.
      val task = loaderController.createPeopleRequest(0, peopleId, pageSize = 30)
      // Paging runs in viewModelScope, so it is cancelled when the view model is cleared.
      viewModelScope.launch { task.execute() }
      syncTask = task
    }
  }
}
