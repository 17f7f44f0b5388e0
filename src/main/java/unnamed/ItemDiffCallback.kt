/*
 * DiffUtil callback that treats items with equal labels as the same item and compares their
 * contents with equals.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback<T : PictureInfo> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.label == newItem.label
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }
}
