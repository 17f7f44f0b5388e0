package unnamed

import android.view.View
import tv.zenbetix.people.ui.news.detail.ArticleDetailViewHolder

/**
 * Click listener of the article cell's people area ([actionId] 8, the same action as
 * [ViewActionListener]'s case 8): stops the people row's animation and opens the dialog of the
 * people associated with the bound article.
 */
class ClickAction(private val target: Any, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            8 -> {
                val holder = target as ArticleDetailViewHolder
                holder.peopleContainer.animate().cancel()
                // Nothing opens while no article is bound.
                holder.newsData?.mimeType?.let { articleId ->
                    holder.textListener?.onContentClicked(articleId)
                }
            }
            else -> throw IllegalArgumentException("Unknown click action $actionId")
        }
    }
}
