/*
 * Serializes a collection through a builder, switching every operation on kind. Kind 0 backs it
 * with an ArrayList, and any other value with a LinkedHashSet. A builder is created and its size
 * serves as the start index for appends. buildCollection then returns that same object cast back,
 * not a copy.
 */
package unnamed

// Kind 0 works on an ArrayList, any other kind on a LinkedHashSet
class ListOrSetSerializer<E>(element: ValueSerializer<E>, private val kind: Int) : CollectionBuilderSerializer<E, Collection<E?>, MutableCollection<E?>>(element) {
    /**
     * Only kind 1 passes descriptor kind 1; every other kind, 0 included, passes 0.
     */
    override val descriptor: MemberSignature = CollectionDescriptor(element.descriptor, if (kind == 1) 1 else 0)

    override fun createBuilder(): MutableCollection<E?> {
        return when (kind) {
            0 -> ArrayList<E?>()
            else -> LinkedHashSet<E?>()
        } as MutableCollection<E?>
    }

    override fun startIndexOf(builder: MutableCollection<E?>?): Int {
        return when (kind) {
            0 -> (builder as ArrayList<*>?)!!.size
            else -> (builder as LinkedHashSet<*>?)!!.size
        }
    }

    override fun iteratorOf(collection: Collection<E?>?): Iterator<E> {
        return when (kind) {
            // The cast throws ClassCastException for a collection of the other type, and the
            // non-null assertion throws on null.
            0 -> (collection as List<*>?)!!.iterator()
            else -> (collection as Set<*>?)!!.iterator()
        } as Iterator<E>
    }

    override fun sizeOf(collection: Collection<E?>?): Int {
        return when (kind) {
            0 -> (collection as List<*>?)!!.size
            else -> (collection as Set<*>?)!!.size
        }
    }

    override fun toBuilder(collection: Collection<E?>?): MutableCollection<E?>? {
        when (kind) {
            0 -> throw NullPointerException()
            else -> throw NullPointerException()
        }
    }

    override fun buildCollection(builder: MutableCollection<E?>?): Collection<E?>? {
        return when (kind) {
            0 -> builder as ArrayList<E?>?
            else -> builder as LinkedHashSet<E?>?
        }
    }

    /**
     * For a list the index is an insert position: with [a, b] and index 2, c goes to the end, and
     * an index above size throws IndexOutOfBoundsException. A set ignores the index and drops a
     * duplicate value.
     */
    override fun appendToBuilder(index: Int, builder: MutableCollection<E?>?, value: E) {
        when (kind) {
            0 -> (builder as ArrayList<E?>?)!!.add(index, value)
            else -> (builder as LinkedHashSet<E?>?)!!.add(value)
        }
    }
}
