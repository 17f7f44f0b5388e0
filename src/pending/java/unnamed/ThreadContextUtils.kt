/*
 * Calls w on each c84 element of a CoroutineContext and later hands the results back to s. The
 * state passed between the two calls has three shapes: NO_ELEMENTS_MARKER for no elements, the
 * lone w result for one element, and a ThreadState for two or more. restoreThreadContext needs the
 * value that updateState returned for the same context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal object ThreadContextUtils {

    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        when {
            oldState === NO_ELEMENTS_MARKER -> return
            oldState is ThreadState -> {
                // restore in reverse order of collection
                for (i in oldState.slots.indices.reversed()) {
                    oldState.slots[i]!!.s(oldState.values[i])
                }
                return
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val slot = context.fold(null, FIND_ELEMENT) as c84<Any?>
                slot.s(oldState)
            }
        }
    }

    /**
     * Gives 0 for no c84 elements, the element itself for exactly one, or the count for more. For
     * example, elements A and B fold 0 to A, then A to 2.
     */
    fun readInitialState(context: CoroutineContext): Any {
        return context.fold(0, COUNT_INCREMENTER)!!
    }

    /**
     * oldState may be a value already returned by readInitialState, which saves counting again;
     * null makes it count now.
     */
    fun updateState(context: CoroutineContext, oldState: Any?): Any? {
        val oldStateOrInit = oldState ?: readInitialState(context)
        return when {
            oldStateOrInit === 0 -> NO_ELEMENTS_MARKER
            // With two or more elements, each w result is collected into a new ThreadState in fold
            // order.
            oldStateOrInit is Int -> context.fold(
                ThreadState(context, oldStateOrInit),
                COLLECT_ELEMENTS
            )
            else -> {
                @Suppress("UNCHECKED_CAST")
                (oldStateOrInit as c84<Any?>).w(context)
            }
        }
    }

    val NO_ELEMENTS_MARKER = BracketedName("NO_THREAD_ELEMENTS")

    // Function2 implementations
    val COUNT_INCREMENTER = CountReducer
    val FIND_ELEMENT = FindElementReducer
    val COLLECT_ELEMENTS = CollectElementsReducer

    /**
     * Stores the first c84 itself in place of 1, so a non-Int accumulator means one element seen
     * and the next element makes 2.
     */
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    object CountReducer :
        Function2<Any?, CoroutineContext.Element, Any?> {
        override fun invoke(fst: Any?, snd: CoroutineContext.Element): Any? {
            if (snd !is c84<*>) return fst
            return (fst as? Int ?: 1).let { count ->
                return if (count == 0) snd else count + 1
            }
        }
    }

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    object FindElementReducer :
        Function2<Any?, CoroutineContext.Element, Any?> {
        override fun invoke(
            acc: Any?,
            element: CoroutineContext.Element
        ): Any? {
            // Keeps the first c84 met, because a non-null accumulator is returned unchanged.
            @Suppress("UNCHECKED_CAST")
            return (acc as c84<Any?>?) ?: element as? c84<*>
        }
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    object CollectElementsReducer :
        Function2<Any?, CoroutineContext.Element, Any?> {
        override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
            val state = acc as ThreadState
            if (element is c84<*>) {
                @Suppress("UNCHECKED_CAST")
                element as c84<Any?>

                // Stores the w result and its element at the same index, so restore can pair them
                // again.
                val formatted = element.w(state.context)
                val index = state.count
                state.values[index] = formatted
                state.count = index + 1
                state.slots[index] = element
            }
            return state
        }
    }
}
