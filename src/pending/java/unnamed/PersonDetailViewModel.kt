package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PersonDetailViewModel(
    peopleId: String,
    loaderController: DataSourceProvider,
    private val newsDataSource: ArticleRepository,
    private val peopleDataSource: PeopleDataSource,
    appSchedulers: AppSchedulers
) : DisposableViewModel() {
  val news = LiveValue<List<NewsItem>>()
  val person = LiveValue<PersonItem>()
  private var syncTask: PeopleSyncTask? = null

  /**
   * Both subscriptions are registered so they are disposed together with this view model.
   */
  init {
    val personDisposable = peopleDataSource.observePerson(peopleId)
        .applySchedulers(appSchedulers)
        .subscribe({ data -> person.setValue(data) }, { })
    ViewModelDisposables.add(this, personDisposable)
    val newsDisposable = newsDataSource.fetchArticle(peopleId)
        .applySchedulers(appSchedulers)
        .subscribe({ data -> news.setValue(data) }, { })
    ViewModelDisposables.add(this, newsDisposable)
    if (syncTask?.stateFlow?.value != PagingState.Stopped) {
      // Asks for 30 per page, starting from 0.
      val task = loaderController.createPeopleRequest(0, peopleId, pageSize = 30)
      // Paging runs in viewModelScope, so it is cancelled when the view model is cleared.
      viewModelScope.launch { continuePaging(task) }
      syncTask = task
    }
  }
}
