package unnamed

import kotlin.coroutines.resume

internal abstract class ObjectPool<S : TaskPolicy<*>> {

    private var slots = null as Array<S?>?

    /** Number of allocated instances. */
    private var inUseCount = 0

    /** Index where the search for a free slot starts. */
    private var nextIndex = 0

    /** Creates the array that holds the slots. */
    protected abstract fun createSlotArray(): Array<S?>

    /** Creates a new instance of `S` to be used in a slot. */
    protected abstract fun allocate(): S

    /**
     * Returns an instance of `S`, preferring a previously-allocated one if it is free;
     * the slot array doubles when all slots are in use.
     */
    fun acquire(): S = synchronized(this) {
        val existing = slots
        // The slot array is created lazily, on the first acquire.
        val current: Array<S?> = if (existing == null) {
            createSlotArray().also { this.slots = it }
        } else if (inUseCount >= existing.size) {
            // When every slot is in use, the array doubles, for example from 4 to 8. The added
            // slots start null.
            existing.copyOf(2 * existing.size).also { this.slots = it }
        } else {
            existing
        }

        var next = nextIndex
        var slot: S
        // Scans round-robin from nextIndex, filling empty slots, until matches(this) returns true
        // for one.
        do {
            slot = current[next] ?: allocate().also { current[next] = it }
            next++
            if (next >= current.size) next = 0
        } while (!slot.matches(this))
        // The next search starts just after the slot taken.
        nextIndex = next

        inUseCount++
        slot
    }

    /** Returns `value` to this pool. */
    fun release(value: S) {
        val invocations = synchronized(this) {
            inUseCount--
            if (inUseCount == 0) {
                // With nothing in use, the search restarts at the front.
                nextIndex = 0
            }
            value.collectContinuations(this)
        }
        // Continuations are resumed after the lock is released. Null entries are skipped.
        invocations.forEach {
            if (it != null) {
                it.resume(Unit)
            }
        }
    }
}
