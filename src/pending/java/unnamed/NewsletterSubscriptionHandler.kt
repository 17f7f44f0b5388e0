package unnamed

import android.widget.FrameLayout
import com.dev.voici.R

class NewsletterSubscriptionHandler(
  val binding: StateHolder2,
  val fragment: NewsletterFragment,
  val viewModel: ValueHolder2<FeedViewModel>
) : NewsletterSwitchListener {

  /**
   * Wraps the single id in a list so one toggle follows the same path as a bulk change.
   */
  override fun onSwitchToggled(id: String, name: String, checked: Boolean) {
    val ids =  CoroutineUtils.listOf(id)
    applySwitch(ids, name, checked)
  }

  override fun applySwitch(
    ids: List<String>,
    name: String,
    checked: Boolean
  ) {
    // The update is launched on the IO dispatcher in viewModelScope and is not awaited, so the
    // snackbar shows before it finishes.
    val viewModel = viewModel.getValue()
    CoroutineUtils.launch(
      Checks.viewModelScope(viewModel),
      DispatcherHolder.io,
      0,
      UpdateSubscriptionsCoroutine(viewModel, ids, checked, null),
      2
    )
    // Any size other than one, including an empty list, picks an "all" message.
    val single = ids.size == 1

    val messageId = when {
      checked && single -> R.string.pmc_newsletters_message_switch_on
      checked && !single -> R.string.pmc_newsletters_message_switch_on_all
      !checked && single -> R.string.pmc_newsletters_message_switch_off
      else -> R.string.pmc_newsletters_message_switch_off_all
    }

    SnackbarHelper.show(
      fragment,
      binding.firstFactory as FrameLayout,
      fragment.getString(messageId, name)
    )
  }
}
