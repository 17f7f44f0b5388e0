/*
 * Turns one SqlCursor row into a value by reading columns 0 to 11 in order, converting the two
 * flag columns and the two int columns, and handing all twelve values to the CursorMappers
 * function, whose result is returned.
 */
package unnamed

import com.squareup.sqldelight.db.SqlCursor
import unnamed.CursorUtils.requireLong

/**
 * Reads the twelve columns of a cursor row and passes them to [mapper].
 */
class ArticleRowMapper2() : (SqlCursor) -> Any? {
    val mapper: Function12<Long, String, String?, String?, String?, String?, Boolean, Boolean?, String?, String?, Int, Int, Any?> = CursorMappers

    override operator fun invoke(cursor: SqlCursor): Any? {
        val longValue = cursor.getLong(0)!!

        val firstString = cursor.getString(1)!!

        val secondString = cursor.getString(2)

        val thirdString = cursor.getString(3)

        val fourthString = cursor.getString(4)

        val fifthString = cursor.getString(5)

        // Column 6 is true only when it holds exactly 1, so 0 and 2 both give false.
        val flag = requireLong(cursor, 6) == 1L

        val optionalLong = cursor.getLong(7)

        // A null in column 7 stays null rather than becoming false.
        val optionalFlag = optionalLong?.let { it == 1L }

        val sixthString = cursor.getString(8)

        val seventhString = cursor.getString(9)

        val firstInt = requireLong(cursor, 10).toInt()

        val secondInt = requireLong(cursor, 11).toInt()

        return mapper(longValue, firstString, secondString, thirdString, fourthString, fifthString, flag, optionalFlag, sixthString, seventhString, firstInt, secondInt)
    }
}
