package unnamed

import java.io.Closeable

/**
 * Closeable database access, with a listener for open and upgrade events and calls that take an
 * optional id, a name and a callback.
 */
interface LocalDatabase : Closeable {

    interface DatabaseListener {
        fun onOpen(db: qa)

        fun onUpgrade(db: qa, i: Int, i2: Int)
    }

    val databaseHelper: qa.b

    fun openSession(id: Int?, name: String, num: Int, decl: Function1<i04, Unit>): f04

    val builder: nb4.a

    fun execute(id: Int?, name: String, decl: Function1<Long, Unit>)
}
