/*
 * Rollback always ends in a throw: on the transaction's own thread it throws EmptyThrowable, on
 * any other thread an IllegalStateException.
 */
package unnamed

class TransactionWrapper<R>(private val transaction: ObserverState) : DatabaseTransaction {
    override fun rollback(): Nothing {
        if (transaction.threadId == Thread.currentThread().id) {
            throw EmptyThrowable(0)
        } else {
            error("Transaction objects (`TransactionWithReturn` and `TransactionWithoutReturn`) must be used\nonly within the transaction lambda scope.")
        }
    }
}
