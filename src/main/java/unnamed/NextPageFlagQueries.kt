package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Writes of the next_page_flag table: for each stored article list (a tag's, a menu section's, the
 * home list, a section of resource id), whether the server has a page after the one stored last.
 * [NewsDataSourceImpl] writes a list's flag in the transaction that stores the page, so the flag
 * always matches the stored rows.
 */
class NextPageFlagQueries(
    val database: NewsDatabase,
    val driver: SqlDriver
) : TransacterImpl(driver) {

    /** Whether tag [tagPath]'s list has a next page. */
    fun updateTagHasNext(hasNext: Boolean, tagPath: String) = updateHasNext(LIST_TAG, tagPath, hasNext)

    /** Whether menu section [menuId]'s list has a next page. */
    fun updateListenerHasNext(hasNext: Boolean, menuId: Long) = updateHasNext(LIST_MENU, menuId.toString(), hasNext)

    /** Whether the home list has a next page. */
    fun updateHomeHasNext(hasNext: Boolean) = updateHasNext(LIST_HOME, "", hasNext)

    /** Whether the list of section [resourceId] has a next page. */
    fun updateSectionHasNext(hasNext: Boolean, resourceId: Int) = updateHasNext(LIST_SECTION, resourceId.toString(), hasNext)

    /** Stores the flag of list [listKey] of kind [listType], in place of the one stored before. */
    private fun updateHasNext(listType: String, listKey: String, hasNext: Boolean) {
        driver.execute(
            IDENTIFIER_UPDATE,
            "INSERT OR REPLACE INTO next_page_flag(list_type, list_key, has_next) VALUES (?, ?, ?)",
            3
        ) {
            bindString(1, listType)
            bindString(2, listKey)
            bindLong(3, if (hasNext) 1L else 0L)
        }
    }

    private companion object {
        /** Statement identifier for the driver's statement cache. */
        const val IDENTIFIER_UPDATE = 1730529410

        // The kinds of list, the first part of a flag's key.
        const val LIST_TAG = "tag"
        const val LIST_MENU = "menu"
        const val LIST_HOME = "home"
        const val LIST_SECTION = "section"
    }
}
