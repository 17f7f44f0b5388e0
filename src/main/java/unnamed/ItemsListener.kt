package unnamed

/**
 * Listener notified with the item list when it changes; it shows the list's loading progress too.
 */
interface ItemsListener : ViewCallbacks {
    fun onItemsChanged(items: List<PersonItem>)
}
