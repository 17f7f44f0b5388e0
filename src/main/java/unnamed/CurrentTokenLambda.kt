/*
 * Reads viewModel.torviTo.authToken afresh on each call; may return null.
 */
package unnamed

class CurrentTokenLambda (private val viewModel: PMCViewModel) {
    fun invokeSuspend(): String? {
        return viewModel.torviTo.authToken
    }
}
