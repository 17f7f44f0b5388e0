/*
 * Reads a whole list and then a single count inside a database transaction, and inserts them under
 * the key's type.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class ListTransaction(
    private val insertTarget: Inserter<Any>,
    private val listSource: ListSource<Any>,
    private val keyInfo: Key,
    private val countQuery: CountQuery<Any>,
) :
    Lambda<Unit>(1), Function1<DatabaseTransaction, Unit> {
    override fun invoke(transaction: DatabaseTransaction) {
        val list = listSource.executeAsList()
        val keyType = keyInfo.keyType
        // The count is narrowed with toLong().toInt(), so a value above Int.MAX_VALUE wraps
        // around.
        val countResult = countQuery.query.executeAsOne() as Number
        insertTarget.insert(keyType, countResult.toLong().toInt(), list)
    }
}
