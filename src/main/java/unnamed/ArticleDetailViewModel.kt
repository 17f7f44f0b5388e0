package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ArticleDetailViewModel(articleId: String, appSchedulers: AppSchedulers, loaderController: DataSourceProvider,
							 mediaDataSource: ContentRepository, dataSource: ArticleRepository) :
	NewsViewModel(dataSource, mediaDataSource, loaderController, appSchedulers) {
	var loadJob: Job? = null
	var coroutineScope: CoroutineScope? = null

	val articlesLiveData = MutableLiveData<List<AssociatedSlideshow>>()

	/** Whether the slideshow still waits for its pictures: false once they are there. */
	val loading: LiveData<Boolean> = newsListState.map { it.isEmpty() }

	/** A message for the user when the slideshow cannot be refreshed. */
	val errorMessage = MutableLiveData<String>()

	/** The slideshows related to this article, as they are stored. */
	val associatedSlideshows: LiveData<List<AssociatedSlideshow>> =
		newsDataSource.observeAssociatedSlideshows(articleId).asLiveData()

	/**
	 * Checks that the slideshow can be refreshed (the article and its pictures load from init):
	 * offline, [errorMessage] says so and the stored pictures stay.
	 */
	fun loadSlideshow() {
		if (!loaderController.networkInfo.isConnected()) {
			errorMessage.value = OFFLINE_MESSAGE
		}
	}

	/** The key the related slideshows are looked up by: the article's keywords, comma-separated. */
	private fun associatedArticlesKey(article: Article2.Impl): String? =
		article.keywords?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.joinToString(",")

	private companion object {
		const val OFFLINE_MESSAGE = "Pas de connexion, le diaporama ne peut pas être mis à jour."
	}

	override fun onNewsDetail(newsDetail: ArticleWrapper)
	{
		super.onNewsDetail(newsDetail)

		val article = newsDetail.article
		val slideshowId = article.slideshowId

		// Because of the loadJob check, associated articles load at most once per view model.
		// Articles without a slideshowId never load them.
		if(slideshowId != null && loadJob == null) {
			// A missing key is sent as an empty string.
			val key = associatedArticlesKey(article) ?: ""
			loadArticles(AssociatedArticlesRequest(
				loaderController.restApi,
				loaderController.newsDataSource,
				loaderController.appDispatchers,
				key, article.apiId, slideshowId, loaderController.networkInfo))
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
