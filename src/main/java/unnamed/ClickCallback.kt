package unnamed

import android.view.View
import tv.zenbetix.people.ui.news.detail.ArticleDetailViewHolder

/**
 * Click listener of the article cell's media buttons:
 * - [actionId] 9, "see media": opens the slideshow of an unlocked article that has one, else plays
 *   the article's video in its provider's player;
 * - [actionId] 2, "see video" (shown when the video can't auto-play): hides the button and starts
 *   the inline video by hand.
 */
class ClickCallback(private val target: Any, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val holder = target as ArticleDetailViewHolder
        when (actionId) {
            9 -> {
                val article = holder.newsData?.article() ?: return
                val video = holder.newsItem
                if (article.hasSlideshow() && !holder.isLocked) {
                    holder.textListener?.openSlideshow(article.apiId)
                } else if (video != null) {
                    holder.textListener?.playVideo(video.provider.orEmpty(), video)
                }
            }
            2 -> {
                holder.seeVideoButton.hide()
                holder.showVideo()
                holder.updateVideo(view.context, true)
            }
            else -> throw IllegalArgumentException("Unknown click action $actionId")
        }
    }
}
