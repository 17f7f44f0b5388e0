package unnamed

/**
 * The associated people tab of a person's page, as its data controller feeds it.
 */
interface AssociatedPeopleView {
    /** Shows the stars associated with the person. */
    fun submitPeople(associatedPeople: List<PersonInfo>)
}
