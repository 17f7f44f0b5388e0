/*
 * Shows one expandable row per brand, each with a nested grid of that brand's newsletters, and
 * diffs rows by brand name and newsletter list. Binding a row wires up the expand and header
 * listeners and shows either a logo or the name. It also shows a count of subscribed newsletters
 * and a switch that is on only when every newsletter is subscribed. Last, the nested list gets a
 * fresh adapter that shares this adapter's subscription callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torvito.android.ui.view.AutoAdjustGridLayoutManager

internal class NewsletterBrandAdapter(val expandFirst: Boolean, callback: NewsletterSubscriptionHandler) :
    ListAdapter<BrandDataObject, NewsletterBrandAdapter.BrandViewHolder>(diffCallback) {
    val callback: NewsletterSubscriptionHandler = callback

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder =
        BrandViewHolder(PmcNewslettersItemBrandBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val b: BrandDataObject? = getItem(position)
        b?.run {
            val binding: PmcNewslettersItemBrandBinding = holder.binding

            binding.checkboxExpand.setOnCheckedChangeListener(ExpandCheckedChangeListener(binding))
            binding.header.setOnClickListener(ViewActionListener(binding, 4))

            // Rows are recycled, so both branches set the expanded state. When expandFirst is
            // true, row 0 is forced open on every bind and every other row is forced closed.
            if (expandFirst && position == 0) {
                binding.checkboxExpand.isChecked = true
                binding.tvMore.show()
            } else {
                binding.checkboxExpand.isChecked = false
                binding.tvMore.hide()
            }

            // With a logo, the name becomes its content description; without one, the name is
            // shown as text.
            logoRes?.run {
                binding.ivLogo.setImageResource(this)
                binding.ivLogo.contentDescription = name
            } ?: run { binding.tvName.text = name }
            binding.ivLogo.visibility = if (logoRes != null) View.VISIBLE else View.GONE
            binding.tvName.visibility = if (logoRes == null) View.VISIBLE else View.GONE

            // Example: three newsletters with two subscribed show "2"; with none subscribed, the
            // badge is hidden.
            val subscriptions: Int = newsletters.filter { it.isSubscribed }.size
            if (subscriptions > 0) {
                binding.tvCount.text = subscriptions.toString()
                binding.tvCount.show()
            } else {
                binding.tvCount.hide()
            }

            // The listener is cleared before setting isChecked. Otherwise, restoring a recycled
            // row's state would fire BrandSwitchListener as if the user had toggled it.
            binding.switchBtn.setOnCheckedChangeListener(null)
            // An empty newsletter list counts as all subscribed, so the switch shows on.
            binding.switchBtn.isChecked = newsletters.all { it.isSubscribed }
            binding.switchBtn.setOnCheckedChangeListener(BrandSwitchListener(this@NewsletterBrandAdapter, this))

            binding.rvNewsletters.run {
                layoutManager = AutoAdjustGridLayoutManager(binding.rvNewsletters.context)
                val newslettersAdapter = NewsletterSubscriptionAdapter(callback)
                newslettersAdapter.submitList(b.newsletters)
                adapter = newslettersAdapter
            }
        }
    }

    class BrandViewHolder(val binding: PmcNewslettersItemBrandBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        @JvmField
        val diffCallback = object : DiffUtil.ItemCallback<BrandDataObject>() {
            // Brands match by name alone, so two brands with the same name are treated as one
            // item. Contents compare the newsletter lists with equals.
            override fun areItemsTheSame(oldItem: BrandDataObject, newItem: BrandDataObject) = oldItem.name == newItem.name
            override fun areContentsTheSame(oldContent: BrandDataObject, newContent: BrandDataObject) = oldContent.newsletters == newContent.newsletters
        }
    }
}
