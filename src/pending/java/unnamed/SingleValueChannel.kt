/*
 * A channel that holds at most one element. A send either goes straight to a waiting receiver or
 * replaces the stored value, and the replaced value goes to onUndeliveredElement. One
 * ReentrantLock guards `value` and subscriber registration, so sends and receivers are ordered.
 * The channel never reports full, so a send never waits. Poll takes the value and marks the slot
 * empty, and cancel clears it the same way.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class SingleValueChannel<E> : ChannelBase<E> {
  constructor(onUndeliveredElement: ((E) -> Unit)?) : super(onUndeliveredElement)

  private val lock = ReentrantLock()

  private var value: Any? = ChannelSymbols.EMPTY

  public override fun describe(): String = lock.withLock { "(value=$value)" } 

  /**
   * Never full: a newer element always overwrites the stored one instead of waiting.
   */
  protected override val isFullImpl: Boolean
    get() = false

  protected override val isClosedForSendImpl get() =  false

  protected override val isBufferEmpty get() = false

  @Suppress("UNCHECKED_CAST")
  protected override fun offerInternal(element: E): Any {
    var receive: SendElement<E>? = null
    lock.withLock {
      val closed = closedForSend
      if (closed != null) return closed
      // Receivers are looked for only while the slot is empty; when a value is stored, the new
      // element just replaces it.
      if (value === ChannelSymbols.EMPTY) {
        loop@ while (true) {
          val candidate = pollSubscriber() ?: break@loop
          if (candidate is ClosedMarker<*>) return candidate
          // A non-null result from create claims this subscriber; otherwise the loop polls the
          // next one until none is left.
          if (candidate.create(element) != null) {
            receive = candidate
            break@loop
          }
        }
      }
      if (receive == null) {
        // No waiting subscriber took the element: replace the stored value
        val previous = value
        var undelivered: UndeliveredException? = null
        if (previous !== ChannelSymbols.EMPTY) {
          // The callback error is caught and returned, not thrown, so `value` is still replaced
          // before it is thrown at the end.
          undelivered = onUndeliveredElement?.callUndeliveredCatching(previous as E, null)
        }
        value = element
        if (undelivered != null) throw undelivered
        return ChannelSymbols.OFFER_SUCCESS
      }
    }
    // Delivery to the claimed subscriber happens after the lock is released.
    receive!!.push(element)
    return receive!!.peek()
  }

  override fun addSubscriber(receive: ReceiveNode<in E>): Boolean = lock.withLock {
    val result = super.addSubscriber(receive)
    result
  }

  public override val isEmpty: Boolean get() = lock.withLock { value === ChannelSymbols.EMPTY }

  @Suppress("UNCHECKED_CAST")
  protected override fun cancelInternal(wasClosed: Boolean) {
    var undelivered: UndeliveredException? = null
    lock.withLock {
      // The stored element is reported and the slot emptied under the lock. Any callback error is
      // thrown only after super.cancelInternal has run.
      val value = value
      if (value !== ChannelSymbols.EMPTY) {
        undelivered = onUndeliveredElement?.callUndeliveredCatching(value as E, null)
      }
      this.value = ChannelSymbols.EMPTY
    }
    super.cancelInternal(wasClosed)
    undelivered?.let { throw it }
  }

  protected override fun pollInternal(): Any? = lock.withLock {
    var result = value
    // An empty slot returns the close marker if the channel is closed, else POLL_FAILED; the slot
    // is left as is.
    if (result === ChannelSymbols.EMPTY) return closedForSend ?: ChannelSymbols.POLL_FAILED
    value = ChannelSymbols.EMPTY
    result
  }
}
