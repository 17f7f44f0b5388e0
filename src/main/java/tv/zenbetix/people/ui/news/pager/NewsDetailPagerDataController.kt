/*
 * Supplies the news pager's data and exposes its intent-derived settings to the activity as a
 * StoredPlayback. Its key is people, timestamp is menuId, setVolume stores pageIndex, and
 * isEnabled holds when people is non-empty. position reads and writes the stored news text size
 * offset, so slider changes persist in preferences.
 */
package tv.zenbetix.people.ui.news.pager

import android.os.Bundle
import android.text.TextUtils
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AdsController
import unnamed.AppPreferences
import unnamed.ContentListView
import unnamed.CoroutineUtils
import unnamed.MapFactory
import unnamed.MenuViewModel
import unnamed.NavigableView
import unnamed.NewsDataSource
import unnamed.NewsDetailLoadDataJob
import unnamed.PagerMenuObserver
import unnamed.StoredPlayback

class NewsDetailPagerDataController(
    host: NavigableView,
    data: ContentListView,
    advertProvider: AdsController,
    val dataSource: NewsDataSource,
    private val mPreferenceController: AppPreferences,
    mapFactory: MapFactory,
    val type: String?,
    var pageIndex: Int,
    val slideshow: Boolean,
    val video: Boolean,
    val people: String?,
    val article: String?,
    val menuId: Long,
    val tag: String?
) : DataController<ContentListView>(host, data),
    StoredPlayback {

    private val viewModel: MenuViewModel = getViewModelProvider(mapFactory).get(MenuViewModel::class.java)

    override var position: Int
        get() = mPreferenceController.newsTextSizeOffset
        set(value) {
            mPreferenceController.newsTextSizeOffset = value
        }

    public override fun onRestoreState(savedInstanceState: Bundle?) {
        // On a fresh start with no saved state, the showcase appears while the learned flag is
        // false. The flag is then set, so later starts skip it.
        if (savedInstanceState == null) {
            if (!mPreferenceController.sharedPreferencesLazy.get().getBoolean("user.haslearned.news_pager", false)) {
                data.showEmpty()
                mPreferenceController.sharedPreferencesLazy.get().edit()
                    .putBoolean("user.haslearned.news_pager", true)
                    .apply()
            }
        }
        // Menu items are loaded only for the menu type and are observed against the activity's
        // lifecycle through PagerMenuObserver.
        if ("menu" == type) {
            viewModel.loadMenuItems(menuId)
                .observe(activity, PagerMenuObserver(this))
        }
        CoroutineUtils.launch(CoroutineUtils.lifecycleScope(this), null, 0, NewsDetailLoadDataJob(this, null), 3)
    }

    override val key: String?
        get() = people

    override val timestamp: Long
        get() = menuId

    override fun setVolume(value: Int) {
        pageIndex = value
    }

    override val isEnabled: Boolean
        get() = !TextUtils.isEmpty(people)
}
