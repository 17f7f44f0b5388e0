/*
 * Stores each received list, null included, into the owner's peopleList value.
 */
package unnamed

internal class ListConsumerLambda(private val owner: FavoritePeopleViewModel) : Function1<List<PersonInfo>?, Unit> {
    override operator fun invoke(items: List<PersonInfo>?) {
        owner.peopleList.value = items
    }
}
