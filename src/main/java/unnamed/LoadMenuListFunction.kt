/*
 * Posts each latest menu emission to menuList, with one SectionItem per entry.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest

suspend fun MenuViewModel.loadMenuList() {
    menuDataSource.observeMenu().collectLatest {
        menuList.postValue(it.map(::SectionItem))
    }
}
