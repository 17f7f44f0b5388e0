package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Settles on one result for the object. The first thread to install a value wins, and every later
 * call returns that value.
 */
internal abstract class Consensus<T : Any> : Mapper<T, Any?>() {
  @Volatile
  private var _consensus: Any? = NO_DECISION

  @Suppress("UNCHECKED_CAST")
  override fun map(finalResult: T): Any? {
    // Quick cheap check for an already decided result
    var proposed: Any? = _consensus
    if (proposed === NO_DECISION) {
      // Otherwise prepare a new result
      val update: Any? = prepareConsensus(finalResult)
      // Decide value
      while (true) {
        val decided: Any? = _consensus
        if (decided !== NO_DECISION) {
          proposed = decided
          break
        }
        // On a lost race the loop rereads the field and adopts the winner's value.
        if (consensusUpdater.compareAndSet(this, NO_DECISION, update)) {
          proposed = update
          break
        }
      }
    }
    // Runs on every call, not only on the call that installed the decision.
    onDecided(finalResult, proposed)
    return proposed
  }

  /**
   * Called when decision was made.
   */
  abstract fun onDecided(
    source: T,
    decidedResult: Any?
  )

  /**
   * Called to create an instance of result to try to install in [_consensus] field.
   */
  abstract fun prepareConsensus(finalResult: T): BracketedName?

  companion object {
    @JvmField
    val consensusUpdater: AtomicReferenceFieldUpdater<Consensus<*>, Any?> =
      AtomicReferenceFieldUpdater.newUpdater(
        Consensus::class.java,
        Any::class.java,
        Consensus<*>::_consensus.name
      )
  }
}
