package unnamed

import androidx.lifecycle.Observer

/**
 * Hands the person's slideshow screen [view] the person, as the store gives it, for the title
 * and the pictures' tracking.
 */
class ItemObserver(private val view: NewsDetailView) : Observer<PersonItem> {
    override fun onChanged(value: PersonItem) {
        view.bindDetail(value)
    }
}
