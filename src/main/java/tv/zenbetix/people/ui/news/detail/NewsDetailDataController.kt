/*
 * Passes its arguments on to BaseNewsDetailDataController unchanged, except that sourceId must be
 * non-null, because !! throws NullPointerException for null.
 */
package tv.zenbetix.people.ui.news.detail

import unnamed.DetailDataHandler
import unnamed.MapFactory
import unnamed.NavigableView

class NewsDetailDataController(
    navigableView: NavigableView,
    newsId: Long,
    sourceId: String?,
    isSlideshowHidden: Boolean,
    mapFactory: MapFactory,
    dataHandler: DetailDataHandler
) : BaseNewsDetailDataController(
    navigableView,
    newsId,
    sourceId!!,
    isSlideshowHidden,
    mapFactory,
    dataHandler
)
