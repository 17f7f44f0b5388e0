/*
 * Handles newsletter switch changes. Each change starts a subscription update in the view model's
 * scope on Dispatchers.IO and immediately shows a snackbar describing the change. onSwitchToggled
 * routes a single switch into applySwitch.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dev.voici.R

internal class NewsletterSubscriptionHandler(
  val binding: NewslettersBinding,
  val fragment: NewslettersFragment,
  val viewModel: Lazy<NewsletterListViewModel>
) : NewsletterSwitchListener {

  override fun onSwitchToggled(id: String, name: String, checked: Boolean) {
    val ids =  listOf(id)
    applySwitch(ids, name, checked)
  }

  override fun applySwitch(
    ids: List<String>,
    name: String,
    checked: Boolean
  ) {
    // Reading the Lazy here creates the view model on first use.
    val viewModel = viewModel.value
    viewModel.viewModelScope.launch(Dispatchers.IO) {
      UpdateSubscriptionsCoroutine(viewModel, ids, checked).run(this)
    }
    val single = ids.size == 1

    // The two flags pick one of four strings: checked with one id gives switch_on, while checked
    // with three ids gives switch_on_all.
    val messageId = when {
      checked && single -> R.string.pmc_newsletters_message_switch_on
      checked && !single -> R.string.pmc_newsletters_message_switch_on_all
      !checked && single -> R.string.pmc_newsletters_message_switch_off
      else -> R.string.pmc_newsletters_message_switch_off_all
    }

    // The snackbar appears without waiting for the launched update to finish.
    SnackbarHelper.show(
      fragment,
      binding.root,
      fragment.getString(messageId, name)
    )
  }
}
