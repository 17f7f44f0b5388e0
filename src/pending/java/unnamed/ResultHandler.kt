package unnamed

class ResultHandler(val theViewModel: PeopleDetailViewModel) : (Any?) -> Unit {
    override fun invoke(apiResult: Any?) {
        // A null result passes the cast as null; any other type throws ClassCastException.
        val item: PeopleListItem? = apiResult as PeopleListResult?

        (theViewModel.uiState as ObservableValue).update(item)

        // For a non-null item, onLoaded runs before onDisplayed, both after the state update.
        if (item != null) {
            item.onLoaded()
        }
        if (item != null) {
            item.onDisplayed()
        }
    }

}
