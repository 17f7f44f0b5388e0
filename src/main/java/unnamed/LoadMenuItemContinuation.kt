/*
 * Loads the menu item for menuId and posts it to selectedMenu unless the result is null.
 */
package unnamed

class LoadMenuItemContinuation(
    private val owner: MenuViewModel, private val menuId: Long
) {
    suspend fun loadMenuItem() {
        val item = owner.menuDataSource.getMenuItem(menuId)
        if (item != null) owner.selectedMenu.postValue(SectionItem(item))
    }
}
