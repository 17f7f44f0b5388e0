package tv.zenbetix.people.ui.news.associated

import android.text.TextUtils
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AssociatedPeopleLoader
import unnamed.AssociatedPeopleView
import unnamed.CoroutineUtils
import unnamed.NavigableView
import unnamed.PeopleDataSource

class AssociatedPeopleToNewsDataController(
    host: NavigableView,
    associatedView: AssociatedPeopleView,
    val searchQuery: String?,
    val dataSource: PeopleDataSource
) : DataController<AssociatedPeopleView>(host, associatedView) {

    init {
        // A null or empty query starts no load, so the view never receives people.
        if (!TextUtils.isEmpty(searchQuery)) {
            CoroutineUtils.getScope(this).launch(AssociatedPeopleLoader(this, null))
        }
    }
}
