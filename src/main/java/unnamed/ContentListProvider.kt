package unnamed

internal class ContentListProvider(
    private val owner: MenuQueries
) : () -> List<Any?> {
    /**
     * Builds a new list each call: menu listeners first, then item listeners.
     */
    override fun invoke(): List<Any?> {
        return owner.database.menuQueries.let {
            // combined list of both listener collections
            it.menuListeners + it.itemListeners
        }
    }
}
