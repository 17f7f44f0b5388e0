/*
 * Callback for a menu item choice, carrying an enabling flag.
 */
package unnamed

import android.view.MenuItem

fun interface MenuItemListener {
    fun onMenuItemSelected(item: MenuItem, enabling: Boolean): Boolean
}
