package unnamed

import kotlin.jvm.internal.Lambda

internal class PeopleListConsumer(private val owner: FavoritePeopleViewModel) : Lambda<Unit>(1), Function1<Any?, Unit> {
	override fun invoke(list: Any?) {
		// This cast is unchecked: it verifies only that this is a List, not its element type.
		list as List<PersonInfo>
		// The request is not observed on the main thread, so the list is posted.
		owner.favoritePeopleState.postValue(list)
	}
}
