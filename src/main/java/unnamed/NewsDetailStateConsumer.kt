/*
 * Turns each paging state into an update of the loading indicator on the controller's data. The
 * data is cast to LoadingView, and to MessageView for errors, so it must implement those
 * interfaces or the cast throws. Empty and streaming states end loading with a page error and show
 * a snackbar. A stopped state shows loading, and any other state clears both flags.
 */
package unnamed

import com.dev.voici.R
import tv.zenbetix.people.ui.news.detail.BaseNewsDetailDataController
import tv.zenbetix.people.ui.news.detail.NewsDetailDataController
import unnamed.PagingState.PagingStateEmpty
import unnamed.PagingState.PagingStateStopped
import unnamed.PagingState.PagingStateStreaming as PagingStateWrapped

class NewsDetailStateConsumer(controller: NewsDetailDataController) : Function1<PagingState<*>, Unit> {

    private val dataController: BaseNewsDetailDataController = controller

    override fun invoke(state: PagingState<*>) {
        when {
            state is PagingStateEmpty || state is PagingStateWrapped -> {
                (dataController.data as LoadingView).setLoading(isLoading = false, pageError = true)
                (dataController.data as MessageView).showSnackbar(dataController.context.getString(R.string.error_see_article_detail))
            }
            // This is an equality check rather than a type check, so it matches only a state equal
            // to PagingStateStopped.
            state == PagingStateStopped -> (dataController.data as LoadingView).setLoading(isLoading = true, pageError = false)
            else -> (dataController.data as LoadingView).setLoading(isLoading = false, pageError = false)
        }
    }

}
