package unnamed

import android.widget.CompoundButton

/**
 * The switch of one newsletter row of [adapter]: turning it subscribes to [newsletter] or
 * unsubscribes from it, through the adapter's subscription handler.
 */
class SubscriptionCheckListener(
    private val adapter: NewsletterSubscriptionAdapter,
    private val newsletter: NewsletterDataObject
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        adapter.subscriptionHandler.onSwitchToggled(newsletter.id, newsletter.name, checked)
    }
}
