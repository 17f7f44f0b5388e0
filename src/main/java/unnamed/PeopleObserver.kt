package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.android.mvp.controller.impl.DataController

/**
 * Hands the followed stars grid each new list of the user's favourite stars, as the database
 * gives it; a null list shows as no star.
 */
class PeopleObserver(private val controller: DataController<ItemsListener>) : Observer<List<PersonInfo>?> {

    override fun onChanged(value: List<PersonInfo>?) {
        controller.data.onItemsChanged(value.orEmpty())
    }
}
