package unnamed

/**
 * What the person's page reads back from its data controller: the person shown, their id and
 * their page on the publisher's site.
 */
interface PeopleDetailDisplay {
    /** The person shown, null until stored. */
    fun getPerson(): PersonInfo?

    /** Opens the person's page of the publisher's site. */
    fun openPersonLink()

    /** The person's id as the link gave it; null for a link by site path. */
    fun getPeopleId(): String?
}
