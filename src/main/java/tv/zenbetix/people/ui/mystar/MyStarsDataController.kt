/*
 * Loads the favorite people list into FavoritePeopleViewModel and passes each emitted list to a
 * StarCountUpdater bound to this controller, while selectedIndex and adKeys stay available to the
 * view.
 */
package tv.zenbetix.people.ui.mystar

import androidx.lifecycle.Observer
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AdvertProvider
import unnamed.FavoritePeopleViewModel
import unnamed.MapFactory
import unnamed.MyStarsView
import unnamed.NavigableView
import unnamed.StarCountUpdater

class MyStarsDataController(
        navigableView: NavigableView,
        factory: MapFactory,
        private val advertProvider: AdvertProvider,
        view: MyStarsView
) : DataController<MyStarsView>(navigableView, view) {

    private val model = viewModelProvider(factory).get(FavoritePeopleViewModel::class.java)

    fun getState(): AdvertProvider = advertProvider

    val adKeys = advertProvider.otherListBannerAliases

    @JvmField
    var selectedIndex: Int

    init {
        selectedIndex = -1
        model.peopleList.observe(lifecycleOwner, Observer(StarCountUpdater(this)))
        // The observer is registered before loading starts, so the loaded list reaches it.
        model.loadFavoritePeople()
    }
}
