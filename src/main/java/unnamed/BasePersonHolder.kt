package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dev.voici.R

/**
 * A star's card: its picture and name. A tap on the card goes to [selectionListener]; a follow
 * request started by a subclass ([startSelectionTracker]) goes to [responseCallback], which asks
 * the login holder to follow or unfollow the star.
 */
abstract class BasePersonHolder(
    itemView: View,
    private val selectionListener: SelectionListener,
    private val responseCallback: ResponseCallback
) : RecyclerView.ViewHolder(itemView), BindableViewHolder {

    val pictureView: ImageView = itemView.findViewById(R.id.people_picture)
    val nameView: TextView = itemView.findViewById(R.id.people_name)

    /** The person shown, null for an empty card. */
    var person: PersonItem? = null
        private set

    init {
        // An empty card has no person to open.
        itemView.setOnClickListener { person?.let(selectionListener::onPeopleClicked) }
    }

    override fun bindItem(person: PersonItem?, listStyle: ListStyleBuilder) {
        this.person = person
        nameView.text = person?.fullName
        // An empty card shows the placeholder of the list style.
        Glide.with(itemView.context)
            .load(person?.imageUrl)
            .apply(listStyle)
            .into(pictureView)
        if (person != null) bindFollowState(person)
    }

    /** Shows whether the user follows [people]. */
    abstract fun bindFollowState(people: PersonItem)

    /**
     * Asks to follow the shown person, or to unfollow a followed one; the sign-in prompt that
     * may show is tracked as coming from the follow button of the account feature.
     */
    fun startSelectionTracker() {
        val shown = person ?: return
        responseCallback.onResponse(
            shown,
            !shown.isFavorite,
            InfoConnectionContext.create(TrackingOrigin.DEFAULT, "COMPTE-PMC", "BOUTON-SUIVRE", null, "NC")
        )
    }
}
