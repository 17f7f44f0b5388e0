package unnamed

import android.widget.CompoundButton

/**
 * The switch of a brand row of [adapter]: turning it subscribes to all of [brand]'s newsletters,
 * or unsubscribes from all of them, through the adapter's subscription handler.
 */
internal class BrandSwitchListener(
    private val adapter: NewsletterBrandAdapter,
    private val brand: BrandDataObject
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        adapter.callback.applySwitch(brand.newsletters.map { it.id }, brand.name, checked)
    }
}
