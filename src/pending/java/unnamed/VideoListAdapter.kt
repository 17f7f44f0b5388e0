package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import tv.zenbetix.people.ui.video.VideoPlayerActivity

class VideoListAdapter(
    context: VideoPlayerActivity,
    val showCounter: Boolean,
    val requestManager: ImageRequestManager,
    callback: VideoPlayerActivity
) : ListAdapter<Video2, VideoViewHolder>(VideoDiffCallback()) {

    var countdownSeconds = 0
    val counterDurationMs = 10000L
    val playerCallback: VideoItemListener = callback

    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (showCounter && payloads.contains("UPDATE_COUNTER") && position == 0) {
            val counterSeconds = countdownSeconds
            val animator = holder.animator
            if (!animator.isStarted) {
                animator.cancel()
                val offsetTime = holder.counterDurationMs - (counterSeconds * 1000L)
                animator.currentPlayTime = offsetTime
                animator.start()
            }
            val text = "${counterSeconds}s"
            holder.counterView.text = text
        }
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val item = getItem(position)
        val showTimer = showCounter && position == 0
        holder.item = item
        requestManager.load(item.pictureUrl).into(holder.thumbnail)
        holder.titleView.text = item.title
        if (showTimer) {
            ViewVisibility.show(holder.progressBar)
            ViewVisibility.makeInvisible(holder.playIcon)
            ViewVisibility.show(holder.counterView)
        } else {
            ViewVisibility.hide(holder.progressBar)
            ViewVisibility.show(holder.playIcon)
            ViewVisibility.hide(holder.counterView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(
            inflater = layoutInflater,
            counterDurationMs = counterDurationMs,
            parent = parent,
            callback = playerCallback
        )
    }
}
