/*
 * Binds the eight placeholders of the author UPDATE: the six new column values first, then the id
 * and hash used by the WHERE clause.
 */
package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

class AuthorUpdateBinder(
        private val fullname: String?,
        private val imageUrl: String?,
        private val imageUrlTemplate: String?,
        private val width: Int,
        private val height: Int,
        private val hash: Int,
        private val id: String,
        private val id2: Int
) : Function1<SqlPreparedStatement, Unit> {

    override fun invoke(
            p1: SqlPreparedStatement
    ) {
        // Positions 1 to 3 match the SET order fullname, imageUrl, imageUrlTemplate.
        p1.bindString(1, fullname)
        p1.bindString(2, imageUrl)
        p1.bindString(3, imageUrlTemplate)

        // query param 4
        val l = width

        p1.bindLong(l.toLong(), 4)
        // query param 5

        val l1 = height
        p1.bindLong(l1.toLong(), 5)


        // query param 6
        val l2 = hash

        p1.bindLong(l2.toLong(), 6)


        // query params 7 and 8
        val value = id
        // id goes to position 7, the WHERE id = ? placeholder, after all the SET values.
        p1.bindString(7, value)
        val intArg = id2
        p1.bindLong(intArg.toLong(), 8)

    }
}
