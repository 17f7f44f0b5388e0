/*
 * Declares accessors for a news detail screen's view holder, bottom sheet and reloadable bottom
 * sheet; each may return null.
 */
package unnamed

import tv.zenbetix.people.ui.news.detail.NewsBottomSheet
import tv.zenbetix.people.ui.news.detail.NewsDetailScreenViewHolder
import tv.zenbetix.people.ui.news.detail.ReloadableNewsBottomSheet

interface NewsDetailViewProvider {
    fun getScreenViewHolder(): NewsDetailScreenViewHolder?

    fun getBottomSheet(): NewsBottomSheet?

    fun getReloadableBottomSheet(): ReloadableNewsBottomSheet?
}
