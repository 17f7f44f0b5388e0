/*
 * Presenter for an ItemView, holding the item's position and people id.
 */
package unnamed

@Suppress("RemoveExplicitTypeArguments")
class ItemPresenter(
	fragmentHost: FragmentHost,
	view: ItemView,
	val position: Int,
	val peopleId: String
) : ControllerProvider<ItemView>(fragmentHost, view) {
}
