package unnamed

import tv.zenbetix.people.ui.news.detail.NewsBottomSheet
import tv.zenbetix.people.ui.news.detail.NewsDetailScreenViewHolder
import tv.zenbetix.people.ui.news.detail.ReloadableNewsBottomSheet

/**
 * The article detail screen's component: it builds the screen for its [state] (the menu section
 * as [ScreenViewState.timestamp], the article's id or path as [ScreenViewState.title], whether that
 * is a site path as [ScreenViewState.isVisible], the star as [ScreenViewState.subtitle]) on the
 * graph's preferences, ads, remote config and analytics.
 */
class NewsDetailComponent(
    private val appComponent: AppComponent2,
    private val state: ScreenViewState
) {

    /** The article detail screen, which loads its article through its data component. */
    fun viewHolder(): NewsDetailScreenViewHolder {
        val analytics = appComponent.analyticsControllerProvider().get()
        return NewsDetailScreenViewHolder(
            state.view,
            state.savedState,
            state.screen,
            appComponent.appPreferences.get(),
            appComponent.adsControllerProvider.get(),
            appComponent.remoteConfig.get(),
            analytics,
            analytics.trackerConfig,
            state.timestamp,
            state.title,
            state.isVisible,
            state.subtitle
        )
    }

    /**
     * The article's caption sheet under a slideshow: the article whose id is
     * [ScreenViewState.title] in the sheet [ScreenViewState.view], with the slideshow flag
     * [ScreenViewState.isEnabled] and the sheet's listener [ScreenViewState.transition].
     */
    fun bottomSheet(): NewsBottomSheet {
        val analytics = appComponent.analyticsControllerProvider().get()
        return NewsBottomSheet(
            state.view,
            state.screen,
            state.savedState,
            appComponent.adsControllerProvider.get(),
            appComponent.remoteConfig.get(),
            analytics,
            analytics.trackerConfig,
            appComponent.appPreferences.get(),
            state.isEnabled,
            state.timestamp,
            state.title!!,
            state.isVisible,
            state.subtitle,
            state.transition
        )
    }

    /**
     * The caption sheet under the person's slideshow: it shows no article until
     * [ReloadableNewsBottomSheet.loadNews] names one, for the picture on screen; the sheet is
     * [ScreenViewState.view] and its listener [ScreenViewState.transition].
     */
    fun reloadableBottomSheet(): ReloadableNewsBottomSheet {
        val analytics = appComponent.analyticsControllerProvider().get()
        return ReloadableNewsBottomSheet(
            state.view,
            state.screen,
            state.savedState,
            appComponent.adsControllerProvider.get(),
            appComponent.remoteConfig.get(),
            analytics,
            analytics.trackerConfig,
            appComponent.appPreferences.get(),
            state.transition
        )
    }
}
