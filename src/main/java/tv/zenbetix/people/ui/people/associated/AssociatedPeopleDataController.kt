/*
 * Loads a person and that person's associated people for the associated-people view. On state
 * restore it starts two data-source streams and delivers their results on the main thread to
 * handler objects that wrap this controller. Each subscription is passed to trackDisposable.
 */
package tv.zenbetix.people.ui.people.associated

import android.os.Bundle
import android.text.TextUtils
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AppSchedulers
import unnamed.AssociatedPeopleErrorHandler
import unnamed.AssociatedPeopleListErrorHandler
import unnamed.AssociatedPeopleObserver
import unnamed.AssociatedPeopleResultHandler
import unnamed.AssociatedPeopleView
import unnamed.MediaItem
import unnamed.NavigableView
import unnamed.PeopleDataSource

class AssociatedPeopleDataController(
    views: NavigableView, view: AssociatedPeopleView,
    val peopleId: String?,
    val dataSource: PeopleDataSource,
    val appSchedulers: AppSchedulers
) :
    DataController<AssociatedPeopleView>(views, view) {

    /**
     * Holds a loaded person. It stays null until assigned.
     */
    var people: MediaItem? = null

    override fun onRestoreState(savedState: Bundle?) {
        (dataSource.getPeopleById(peopleId)
            .observeOn(appSchedulers.mainThread)
            .subscribe(AssociatedPeopleResultHandler(this), AssociatedPeopleErrorHandler(this))).trackDisposable()

        // The list request is skipped for a null or empty id, while the single-person request
        // above is made regardless.
        if (!TextUtils.isEmpty(peopleId)) {
            (dataSource.getAssociatedPeople(peopleId)
                .observeOn(appSchedulers.mainThread)
                .subscribe(AssociatedPeopleObserver(this), AssociatedPeopleListErrorHandler(this))).trackDisposable()
        }
    }
}
