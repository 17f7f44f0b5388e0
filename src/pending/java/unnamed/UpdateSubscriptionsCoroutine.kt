package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateSubscriptionsCoroutine(
    private val viewModel: FeedViewModel,
    private val newsletterIds: List<String>,
    private val subscribe: Boolean
) {
    suspend fun run(scope: CoroutineScope) {
        val service = NewsletterService.instanceProvider.getInstance(viewModel.getApplication())
        service.updateNewsletterSubscriptions(newsletterIds.toTypedArray(), subscribe)
        // Newsletters reload on IO after the update call returns, in viewModelScope rather than
        // the given scope.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadNewsletters()
        }
    }
}
