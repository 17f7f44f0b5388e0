package unnamed

/**
 * Told when the user taps a person's card, so the screen holding the cards can react (open the
 * person's page, share it).
 */
interface SelectionListener {

    /** The card of [people] was tapped. */
    fun onPeopleClicked(people: PersonItem)
}
