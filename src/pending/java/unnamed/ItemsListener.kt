package unnamed

/**
 * Listener notified with the item list when it changes.
 */
interface ItemsListener : BaseListener {
    fun onItemsChanged(items: List<PersonItem>)
}
