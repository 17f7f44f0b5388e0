/*
 * Starts a coroutine in the controller's lifecycle scope that loads the people associated with a
 * news search, but only when the query is neither null nor empty, since TextUtils.isEmpty treats
 * null as empty.
 */
package tv.zenbetix.people.ui.news.associated

import android.text.TextUtils
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AssociatedPeopleLoader
import unnamed.CoroutineUtils
import unnamed.NavigableView
import unnamed.PeopleDataSource
import unnamed.TrackSelection

class AssociatedPeopleToNewsDataController(
    host: NavigableView,
    associatedView: TrackSelection,
    val searchQuery: String?,
    val dataSource: PeopleDataSource
) : DataController<TrackSelection>(host, associatedView) {

    init {
        if (!TextUtils.isEmpty(searchQuery)) {
            CoroutineUtils.launch(CoroutineUtils.lifecycleScope(this), null, 0, AssociatedPeopleLoader(this, null), 3)
        }
    }
}
