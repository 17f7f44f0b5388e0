package unnamed

import tv.zenbetix.people.ui.people.search.SearchPeopleDataController

/**
 * Hands the people that the search found (or the popular people, for a short query) to the people
 * search's screen, which shows them as its grid of cards.
 */
internal class SearchPeopleDataObserver(
    private val controller: SearchPeopleDataController
) : Function1<List<PersonInfo>, Unit> {

    override fun invoke(people: List<PersonInfo>) {
        controller.data.showPeople(people)
    }
}
