package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ArticleDetailViewModel(articleId: String, appSchedulers: AppSchedulers, loaderController: DataSourceProvider,
							 mediaDataSource: ContentRepository, dataSource: ArticleRepository) :
	NewsViewModel(dataSource, mediaDataSource, loaderController, appSchedulers) {
	var loadJob: Job? = null
	var coroutineScope: CoroutineScope? = null

	val articlesLiveData = LiveValue<List<AssociatedSlideshow>>()

	override fun onNewsDetail(newsDetail: ArticleWrapper)
	{
		super.onNewsDetail(newsDetail)

		val article = newsDetail.news
		val slideshowId = article.slideshowId

		// Because of the loadJob check, associated articles load at most once per view model.
		// Articles without a slideshowId never load them.
		if(slideshowId != null && loadJob == null) {
			// A missing key is sent as an empty string.
			val key = associatedArticlesKey(article) ?: ""
			loadArticles(AssociatedArticlesRequest(
				loaderController.restApi,
				loaderController.getNewsDataSource(),
				loaderController.appDispatchers,
				key, article.id, slideshowId, loaderController.networkInfo))
		}
	}

	private fun loadArticles(request: AssociatedArticlesRequest)
	{
		// Runs in viewModelScope, so it is cancelled when the view model is cleared.
		loadJob = viewModelScope.launch {
			request.execute()
		}
	}

	init
	{
		updateQuery(articleId, false)
	}
}
