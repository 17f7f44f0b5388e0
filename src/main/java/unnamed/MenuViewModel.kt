/*
 * Holds menu data for a screen. On creation it starts loading the menu list in viewModelScope.
 * loadMenuItems fetches one menu by id into selectedMenu, and callers observe that LiveData.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MenuViewModel(
        val menuDataSource: MenuSource
) : ViewModel() {

    val selectedMenu = MutableLiveData<SectionItem>()
    val menuList = MutableLiveData<List<SectionItem>>()
    var currentMenuId: Long? = null

    init {
        viewModelScope.launch {
            loadMenuList()
        }
    }

    fun loadMenuItems(menuId: Long): MutableLiveData<SectionItem> {
        // Fetches only when the id differs from the last one requested, so repeated calls with the
        // same id return selectedMenu without a new load.
        if (currentMenuId == null || currentMenuId != menuId) {
            currentMenuId = menuId
            loadMenuItemsFromId(menuId)
        }
        return selectedMenu
    }

    private fun loadMenuItemsFromId(menuId: Long) {
        viewModelScope.launch {
            val item = SectionItem(menuDataSource.getMenuItem(menuId))
            // postValue delivers the item to observers on the main thread, whatever thread resumes
            // here.
            selectedMenu.postValue(item)
        }
    }

}
