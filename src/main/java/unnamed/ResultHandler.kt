/*
 * Callback that casts an API result to MediaItem and publishes it to uiState.
 */
package unnamed

class ResultHandler(val theViewModel: PeopleDetailViewModel) : (Any?) -> Unit {
    override fun invoke(apiResult: Any?) {
        val item: MediaItem? = apiResult as MediaItem?

        theViewModel.uiState.value = item
    }

}
