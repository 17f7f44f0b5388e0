/*
 * Loads one person by id for the biography screen when state is restored. It switches to the main
 * thread before BiographySuccessHandler or BiographyErrorHandler receives the outcome, and hands
 * the subscription to trackDisposable.
 */
package tv.zenbetix.people.ui.people.biography

import android.os.Bundle
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AppSchedulers
import unnamed.BiographyErrorHandler
import unnamed.BiographySuccessHandler
import unnamed.EventCallbackSource
import unnamed.NavigableView
import unnamed.PeopleDataSource

class PeopleBiographyDataController(view: NavigableView,
                                    val dataSource: PeopleDataSource,
                                    val appSchedulers: AppSchedulers,
                                    eventCallbackSource: EventCallbackSource,
                                    val peopleId: String?)
    : DataController<EventCallbackSource>(view, eventCallbackSource) {

    override fun onRestoreState(savedState: Bundle?) {
        (
            dataSource.getPeopleById(peopleId)
                .observeOn(appSchedulers.mainThread)
                .subscribe(BiographySuccessHandler(this),
                    BiographyErrorHandler(this))
        ).trackDisposable()
    }
}
