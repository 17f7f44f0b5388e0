/*
 * Feeds the my-stars news list. It gets an ArticlePagedSource from the given factory and forwards
 * the source's favorite-people news and its paged articles to observers bound to this controller.
 * It also exposes the advert provider and the list banner aliases for ads.
 */
package tv.zenbetix.people.ui.mystar.news

import androidx.lifecycle.Observer
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AdvertProvider
import unnamed.ArticlePagedSource
import unnamed.DataObserver
import unnamed.Dismissible2
import unnamed.FavoriteNewsObserver
import unnamed.MapFactory
import unnamed.MyStarNewsView
import unnamed.NavigableView

class MyStarNewsDataController(
        navigableView: NavigableView,
        factory: MapFactory,
        myStarsViewPresenter: MyStarNewsView,
        private val advertProvider: AdvertProvider
) : DataController<MyStarNewsView>(navigableView, myStarsViewPresenter), Dismissible2 {

    val adKeys: List<String>

    override val state: AdvertProvider get() = advertProvider

    /** Not read for this list (no ad view asks it), as in the other news lists' controllers. */
    override val isLoaded: Boolean get() = throw NullPointerException()

    init {
        val model = viewModelProvider(factory).get(ArticlePagedSource::class.java)
        // Read once from the provider when the controller is built, so later changes in the
        // provider are not reflected here.
        adKeys = advertProvider.otherListBannerAliases

        model.newsOfFavoritePeoples.observe(lifecycleOwner, Observer(FavoriteNewsObserver(this)))
        model.pagedData
        .observe(lifecycleOwner, Observer(DataObserver(this)))
    }
}
