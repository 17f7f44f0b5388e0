package unnamed

import com.squareup.sqldelight.db.SqlCursor

/**
 * Lit les 18 colonnes d'une ligne ; les colonnes 7 à 10 sont des booléens stockés en 0 ou 1.
 */
class NewsletterRowMapper : (SqlCursor) -> Any? {

    /**
     * The cast is unchecked, so if EntityFactory takes a different parameter list,
     * the mismatch only fails when invoke runs.
     */
    @Suppress("UNCHECKED_CAST")
    val mapper: (
            Long,
            String,
            String?,
            String?,
            String?,
            Long,
            String?,
            Boolean,
            Boolean,
            Boolean,
            Boolean,
            String?,
            String?,
            String?,
            String,
            Int,
            Int,
            String
    ) -> Any? = EntityFactory

    override fun invoke(cursor: SqlCursor): Any? {
        // Arguments must follow column order 0 to 17. Columns read with !! must be non-null or
        // this throws. Columns 15 and 16 are narrowed from Long to Int.
        return mapper(
                cursor.getLong(0)!!,
                cursor.getString(1)!!,
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getLong(5)!!,
                cursor.getString(6),
                cursor.getLong(7)!! == 1L,
                cursor.getLong(8)!! == 1L,
                cursor.getLong(9)!! == 1L,
                cursor.getLong(10)!! == 1L,
                cursor.getString(11),
                cursor.getString(12),
                cursor.getString(13),
                cursor.getString(14)!!,
                cursor.getLong(15)!!.toInt(),
                cursor.getLong(16)!!.toInt(),
                cursor.getString(17)!!
        )
    }
}
