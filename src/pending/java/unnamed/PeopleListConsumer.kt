package unnamed

internal class PeopleListConsumer(private val owner: FavoritePeopleViewModel) : nx1(1), Function1<Any?, Unit> {
	override fun invoke(list: Any?) {
		// This cast is unchecked: it verifies only that this is a List, not its element type.
		list as List<Favorite>
		owner.favoritePeopleState.k(list)
	}
}
