/*
 * Sends the subscribe or unsubscribe choice for the given newsletter ids to the service, then
 * reloads the newsletter list in the view model's scope on the IO dispatcher.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UpdateSubscriptionsCoroutine(
    private val viewModel: NewsletterListViewModel,
    private val newsletterIds: List<String>,
    private val subscribe: Boolean
) {
    suspend fun run(scope: CoroutineScope) {
        val service = TorviToImpl.InstanceProvider.getInstance(viewModel.getApplication())
        service.updateNewsletterSubscriptions(newsletterIds.toTypedArray(), subscribe)
        // launch returns at once, so run can finish before the reload does; the reload lives as
        // long as viewModelScope.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            loadNewsletters(viewModel)
        }
    }
}
