package unnamed

interface IndexedItem {
    /**
     * Returns the heap this item sits in.
     */
    fun getItem(): PriorityHeap<*>

    var index: Int
    /**
     * Accepts null.
     */
    fun bindTo(view: TaskLoop.TaskQueue?)
}
