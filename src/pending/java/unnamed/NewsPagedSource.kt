package unnamed

import android.text.TextUtils
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

class NewsPagedSource(
    val contentType: Int,
    val peopleId: String,
    val loaderController: DataSourceProvider,
    val newsDataSource: ArticleRepository
) : PagedSource<Int, ApiResponse<List<ArticleDetail>>>() {
    val newsItems = LiveValue<List<NewsItem2>>()
    init {
        // With an empty peopleId nothing is observed, and newsItems is never fed from here.
        if (!TextUtils.isEmpty(peopleId)) {
            val observeAll = when (contentType) {
                1 -> newsDataSource.observeTag(peopleId)
                2 -> newsDataSource.observeAuthor(peopleId)
                else -> newsDataSource.observeByKeyAndCount(peopleId, null)
            }
            // Type 1 observes by tag, type 2 by author, and any other type by key with a null
            // count.
            CoroutineUtils.launchCoroutine(this.getNullSafeScopes(), null,0,PeopleNewsUpdateListCoroutine(observeAll,this, null), 3)
        }
    }

    override fun loadPage(data: Any?): Request {
        // The page key must be an Int, otherwise this cast throws ClassCastException.
        val i = data as Int
        return when (contentType) {
            // Type 1 requests filter on has_video, type 2 on has_slideshow, and other types are
            // unfiltered.
            1 -> DataSourceProvider.createPeopleRequest(loaderController,i,peopleId,"has_video",null,8)
            2->DataSourceProvider.createPeopleRequest(loaderController,i,peopleId, "has_slideshow", null, 8)
            else -> DataSourceProvider.createPeopleRequest(loaderController,i,peopleId,null,null,12)
        }
    }
}
