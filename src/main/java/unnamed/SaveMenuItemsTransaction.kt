/*
 * Syncs stored menu rows with a received list inside a SQLDelight transaction. Each item is first
 * updated by id. If the check after the update yields true, the item is inserted with the same
 * values. Position is the item's index in the list, and color is parsed from its string with
 * defaultColor as a fallback. After the loop, rows whose ids were not received are deleted.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils
import com.squareup.sqldelight.TransactionWithoutReturn
import tv.zenbetix.people.data.network.pojo.MenuItem

class SaveMenuItemsTransaction(
	private val items: List<MenuItem>,
	private val receiver: MenuDataSource,
	private val defaultColor: Int
) : (TransactionWithoutReturn) -> Unit {
	override fun invoke(transaction: TransactionWithoutReturn) {
		// Gathers every received id for the delete that runs after the loop.
		val receivedList = mutableListOf<Long>()
		items.forEachIndexed { index, menuItem ->
			receivedList += menuItem.id.toLong()
			// The same hash is passed as both hash_code and hash_code_.
			val hashcode = menuItem.hashCode()
			receiver.database.menuQueries.run {
				updateMenu(
					title = menuItem.title,
					filter = menuItem.filter,
					infeedAdAlias = menuItem.infeedAdAliasList,
					analyticsId = menuItem.analyticsId,
					deeplink = menuItem.deeplink,
					color = if (!TextUtils.isEmpty(menuItem.color))
						try {
							// An empty color skips parsing. An unparseable string such as "zzz"
							// throws IllegalArgumentException and yields defaultColor, while
							// "#FF0000" parses.
							Color.parseColor(menuItem.color)
						} catch (e: IllegalArgumentException) {
							defaultColor
						}
					else
						defaultColor,
					position = index,
					hash_code = hashcode,
					id = menuItem.id.toLong(),
					hash_code_ = hashcode
				)
				// A true result means the update matched no row, so the item is inserted as new
				// with the same field values.
				if (receiver.database.menuQueries.noChanges().executeAsOneOrNull() as Boolean)
					insertMenu(
						id = menuItem.id.toLong(),
						title = menuItem.title,
						filter = menuItem.filter,
						infeedAdAlias = menuItem.infeedAdAliasList,
						analyticsId = menuItem.analyticsId,
						deeplink = menuItem.deeplink,
						color = if (!TextUtils.isEmpty(menuItem.color))
							try {
								Color.parseColor(menuItem.color)
							} catch (e: IllegalArgumentException) {
								defaultColor
							}
						else
							defaultColor,
						position = index,
						hash_code = hashcode
					)
			}
		}

		// Runs only after every id is collected, so only rows absent from this batch are removed.
		receiver.database.menuQueries.deleteMissingMenus(receivedList)
	}
}
