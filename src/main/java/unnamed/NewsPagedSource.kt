/*
 * Feeds a person's news into newsItems and builds the page requests for that person. The
 * contentType picks both the observed query and the request filter. Type 1 observes by tag and
 * asks for "has_video" pages of 8. Type 2 observes by author and asks for "has_slideshow" pages of
 * 8. Any other type observes by key and asks for unfiltered pages of 12.
 */
package unnamed

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiResponse

class NewsPagedSource(
    val contentType: Int,
    val peopleId: String,
    val loaderController: DataSourceProvider,
    val newsDataSource: ArticleRepository
) : PagedSource<Int, ApiResponse<List<ArticleDetail>>>() {
    val newsItems = MutableLiveData<List<NewsItem2>>()
    init {
        // With an empty peopleId nothing is observed, so newsItems is never filled by this class.
        if (!TextUtils.isEmpty(peopleId)) {
            val observeAll = when (contentType) {
                1 -> newsDataSource.observeTag(peopleId)
                2 -> newsDataSource.observeAuthor(peopleId)
                else -> newsDataSource.observeByKeyAndCount(peopleId, null)
            }
            // The collection runs in viewModelScope and stops when that scope is cleared.
            viewModelScope.launch { PeopleNewsUpdateListCoroutine(observeAll, this@NewsPagedSource).invoke() }
        }
    }

    override fun loadPage(data: Any?): PeopleSyncTask {
        // The page key must be an Int. Any other value, or null, makes the cast throw.
        val i = data as Int
        return when (contentType) {
            1 -> loaderController.createPeopleRequest(i, peopleId, "has_video", 8)
            2->loaderController.createPeopleRequest(i, peopleId, "has_slideshow", 8)
            else -> loaderController.createPeopleRequest(i, peopleId, null, 12)
        }
    }
}
