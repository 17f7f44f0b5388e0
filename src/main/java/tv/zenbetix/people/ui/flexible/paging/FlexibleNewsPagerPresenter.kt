/*
 * Once constructed, the presenter gets a MenuViewModel from the request built with mapFactory and
 * observes its menu list with a MenuObserver bound to this presenter. The advert provider given at
 * construction is what it hands out as its component.
 */
package tv.zenbetix.people.ui.flexible.paging

import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AdvertProvider
import unnamed.ComponentProvider
import unnamed.MapFactory
import unnamed.MenuObserver
import unnamed.MenuViewModel
import unnamed.NavigableView
import unnamed.NewsPagerView

/**
 * Presenter for the flexible news pager; observes the menu view model and exposes the advert provider.
 */
class FlexibleNewsPagerPresenter(navigable: NavigableView,
                                 view: NewsPagerView,
                                 mapFactory: MapFactory,
                                 val advertProvider: AdvertProvider) 
        : DataController<NewsPagerView>(navigable,view), ComponentProvider {

    init {

        // The observer is registered only once, during construction, and is tied to the
        // navigable's lifecycle owner rather than to this presenter.
        createRequest(mapFactory)
                .get(MenuViewModel::class.java)
                .menuList
                .observe(navigable.lifecycleOwner, MenuObserver(this, 1))

    }

    override val component get() = advertProvider

}
