/*
 * Binds the two link ids to parameters 1 and 2 of a SqlPreparedStatement; any other argument type
 * fails the cast.
 */
package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.internal.Lambda

internal class LinkInsertBinding(
		private val newsWithSlideshowId: String,
		private val associatedNewsWithSlideshowId: String
): Lambda<Unit>(1), Function1<Any?, Unit> {
	override fun invoke(it: Any?) {
		it as SqlPreparedStatement
		it.bindString(1, newsWithSlideshowId)
		it.bindString(2, associatedNewsWithSlideshowId)
	}
}
