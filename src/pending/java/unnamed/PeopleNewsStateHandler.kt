package unnamed

import kotlin.jvm.internal.Lambda
import tv.zenbetix.people.data.network.response.ApiResponse
import tv.zenbetix.people.ui.people.news.PeopleNewsListDataController

class PeopleNewsStateHandler(
    val controller: PeopleNewsListDataController
) : Lambda<Unit>(1), Function1<NewsState?, Unit> {
    override fun invoke(newsState: NewsState?) {
        // A null state matches no branch and leaves the view unchanged.
        when (newsState) {
            is NewsState.PagingStateStopped -> {
                (controller.data as ItemView).updateLoadingState(true, false)
            }
            is NewsState.PagingStateFlowing -> {
                (controller.data as ItemView).updateLoadingState(false, false)
                (controller.data as ItemView).setHasNextPage(
                    (newsState.flow?.body as ApiResponse?)?.data?.hasNextPage ?: false
                )
            }
            is NewsState.PagingStateWrapped,
            is NewsState.PagingStateEmpty-> {
                (controller.data as ItemView).updateLoadingState(false, true)
                (controller.data as ItemView).setHasNextPage(false)
            }
        }
    }
}
