package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Tells the related videos' list which cells changed: a video is the same item when it belongs to
 * the same article, and shows the same when all its values are equal.
 */
class VideoDiffCallback : DiffUtil.ItemCallback<Video2>() {
    override fun areItemsTheSame(oldItem: Video2, newItem: Video2): Boolean = oldItem.newsId == newItem.newsId

    override fun areContentsTheSame(oldItem: Video2, newItem: Video2): Boolean = oldItem == newItem
}
