/*
 * Shows newsletter subscriptions in a RecyclerView, one row per item with a name, an optional
 * description and a subscription switch. The ListAdapter diffs each submitted list with one shared
 * callback. That callback matches rows by id and treats them as changed only when the subscribed
 * flag differs. Binding sets the switch state while no listener is attached, then attaches a
 * SubscriptionCheckListener built from this adapter and the row's item.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R

class NewsletterSubscriptionAdapter(val subscriptionHandler: NewsletterSwitchListener) :
        ListAdapter<NewsletterDataObject, NewsletterSubscriptionAdapter.SubscriptionViewHolder>(DIFF_CALLBACK) {

    class NewsletterDiffCallback : DiffUtil.ItemCallback<NewsletterDataObject>() {
        override fun areItemsTheSame(oldItem: NewsletterDataObject, newItem: NewsletterDataObject): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Only isSubscribed is compared, so a row whose id is unchanged is not rebound when just
         * its name or description changes.
         */
        override fun areContentsTheSame(oldContent: NewsletterDataObject, newContent: NewsletterDataObject): Boolean {
            return oldContent.isSubscribed == newContent.isSubscribed
        }
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        getItem(position)?.let {
            holder.binding.tvName.text = it.name
            if (ComponentHolder.hasText(it.description)) {
                holder.binding.tvDescription.text = it.description
                holder.binding.tvDescription.show()
            } else {
                holder.binding.tvDescription.hide()
            }
            // Detaching first stops the isChecked change on a recycled row from firing the
            // listener left by the previous item.
            holder.binding.switchBtn.setOnCheckedChangeListener(null)
            holder.binding.switchBtn.isChecked = it.isSubscribed
            holder.binding.switchBtn.setOnCheckedChangeListener(SubscriptionCheckListener(this, it))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val binding = ItemSubscriptionBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.pmc_newsletters_item_subscription, parent, false))
        return SubscriptionViewHolder(binding)
    }

    class SubscriptionViewHolder(val binding: ItemSubscriptionBinding)
        : RecyclerView.ViewHolder(binding.root)

    companion object {
        @JvmField
        val DIFF_CALLBACK: DiffUtil.ItemCallback<NewsletterDataObject> = NewsletterDiffCallback()
    }
}
