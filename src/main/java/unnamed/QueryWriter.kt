package unnamed

/**
 * Builds SQL text piece by piece and keeps single spaces between the pieces: a keyword is followed
 * by a space, and a comma or closing parenthesis takes the place of a trailing space, so
 * "START WITH 1 " then comma() gives "START WITH 1, ".
 */
class QueryWriter {
    private val sql = StringBuilder()

    fun keyword(vararg keywords: SqlKeyword): QueryWriter {
        for (keyword in keywords) {
            sql.append(keyword.name).append(' ')
        }
        return this
    }

    fun openParen(): QueryWriter {
        sql.append('(')
        return this
    }

    fun closeParen(): QueryWriter {
        replaceTrailingSpace(')')
        return this
    }

    fun comma(): QueryWriter {
        replaceTrailingSpace(',')
        return space()
    }

    /** Appends [value] as text, then a space when [space] is true. */
    fun append(value: Any?, space: Boolean): QueryWriter {
        sql.append(value)
        return if (space) space() else this
    }

    /** Appends a space unless the text already ends with one. */
    fun space(): QueryWriter {
        if (sql.isEmpty() || sql[sql.length - 1] != ' ') {
            sql.append(' ')
        }
        return this
    }

    private fun replaceTrailingSpace(c: Char) {
        if (sql.isNotEmpty() && sql[sql.length - 1] == ' ') {
            sql.setCharAt(sql.length - 1, c)
        } else {
            sql.append(c)
        }
    }

    /** The SQL written so far. */
    override fun toString(): String = sql.toString()
}
