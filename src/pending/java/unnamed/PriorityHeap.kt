/*
 * Binary min-heap on an array, where each element records its own slot index, so any element can
 * be removed, not just the root. The parent of slot i is (i-1)/2, and its children are 2i+1 and
 * 2i+2. swap keeps the stored indexes in step with the array. poll, peek and remove lock on the
 * heap; add and the helpers take no lock.
 */
package unnamed

open class PriorityHeap<T> where T : j84, T : Comparable<T> {
    @JvmField
    var items: Array<T?>? = null

    @Volatile private var _size = 0

    @Suppress("UNCHECKED_CAST")
    fun add(node: sw0.b) {
        node.c(this as sw0.c)
        var array = items
        if (array == null) {
            // The first add makes four slots, and a full array doubles in size. For example, the
            // fifth add grows it from 4 to 8.
            array = (arrayOfNulls<j84>(4) as Array<T?>).also { items = it }
        } else if (_size >= array.size) {
            array = array.copyOf(_size * 2).also {
                items = it
            }
        }
        // Takes the first free slot, records that slot in the node, then moves up past any larger
        // parent.
        val index = _size
        _size = index + 1
        array[index] = node as T
        node.b = index
        siftUp(index)
    }

    val isEmpty: Boolean
        get() = _size == 0

    fun poll(): T? {
        synchronized(this) { return if (_size > 0) removeAt(0) else null }
    }

    fun peek(): T? {
        synchronized(this) {
            return items?.get(0)
        }
    }

    fun remove(node: j84) {
        synchronized(this) {
            if (node.b() == null) return
            removeAt(node.index)
        }
    }

    fun removeAt(index: Int): T {
        val array = this.items!!
        _size--
        if (index < _size) {
            swap(index, _size)
            val p = (index - 1) / 2
            if (index > 0 && array[index]!! < array[p]!!) {
                swap(index, p)
                siftUp(p)
            } else {
                var k = index
                while (true) {
                    var left = 2 * k + 1
                    if (left >= _size) {
                        break
                    }
                    val rightIndex = left + 1
                    if (rightIndex < _size && array[rightIndex]!! < array[left]!!) {
                        left = rightIndex
                    }
                    if (array[k]!! <= array[left]!!) {
                        break
                    }
                    swap(k, left)
                    k = left
                }
            }
        }
        // The removed element now sits in the freed last slot. It is detached, its index is set to
        // -1 and the slot is cleared.
        val item = array[_size]!!
        item.c(null)
        item.index = -1
        array[_size] = null
        return item
    }

    fun siftUp(startIndex: Int) {
        var i = startIndex
        while (i > 0) {
            val array = this.items!!
            val parentIndex = (i - 1) / 2
            val p = array[parentIndex]!!
            val item = array[i]!!
            if (p > item) {
                swap(i, parentIndex)
                i = parentIndex
            } else {
                return
            }
        }
    }

    fun swap(i: Int, j: Int) {
        val array = this.items!!
        val last = array[j]!!
        val item = array[i]!!
        array[i] = last
        array[j] = item
        last.index = i
        item.index = j
    }
}
