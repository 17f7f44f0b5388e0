/*
 * Binds one author's fields into the seven placeholders of the author INSERT, given to the driver
 * as the statement's binder callback.
 */
package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

class AuthorInsertBinder(
        private val id: String,
        private val fullname: String?,
        private val imageUrl: String?,
        private val imageUrlTemplate: String?,
        private val width: Int,
        private val height: Int,
        private val hash: Int
) : Function1<SqlPreparedStatement, Unit> {

    override fun invoke(
            p1: SqlPreparedStatement
    ) {
        // Indices are 1-based and follow the INSERT column order id, fullname, imageUrl,
        // imageUrlTemplate; the nullable strings may be bound as null.
        p1.bindString(1, id)
        p1.bindString(2, fullname)
        p1.bindString(3, imageUrl)
        p1.bindString(4, imageUrlTemplate)

        // query param 5
        val l = width

        p1.bindLong(l.toLong(), 5)
        // query param 6

        val l1 = height
        p1.bindLong(l1.toLong(), 6)


        // query param 7
        val l2 = hash

        p1.bindLong(l2.toLong(), 7)

    }
}
