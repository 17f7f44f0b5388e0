/*
 * Person row holder that adds a follow checkbox. Clicking the checkbox starts the base holder's
 * selection tracker. bindItem sets its label from isFavorite, and bindFollowState mirrors
 * isFavorite into its activated and checked states.
 */
package unnamed

import android.view.View
import android.widget.CheckBox
import com.dev.voici.R

class FollowViewHolder(
    itemView: View,
    selectionListener: SelectionListener,
    responseCallback: ResponseCallback
) : BasePersonHolder(itemView, selectionListener, responseCallback) {
    val followStarCheckBox: CheckBox

    init {
        followStarCheckBox = itemView.findViewById(R.id.follow_star_button)
        followStarCheckBox.setOnClickListener { startSelectionTracker() }
    }

    override fun bindItem(
        person: PersonItem?,
        listStyle: ListStyleBuilder
    ) {
        super.bindItem(person, listStyle)
        // A null person or a non-favorite gets the follow label; only a favorite gets the
        // do-not-follow label.
        if (person?.isFavorite == true) followStarCheckBox.setText(R.string.do_not_follow)
        else followStarCheckBox.setText(R.string.follow)
    }

    override fun bindFollowState(people: PersonItem) {
        val isFollowing = people.isFavorite
        followStarCheckBox.isActivated = isFollowing
        followStarCheckBox.isChecked = people.isFavorite
    }
}
