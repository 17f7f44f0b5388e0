package unnamed

/**
 * A list holder that shows one person, or an empty card when the list has no person at its
 * position.
 */
interface BindableViewHolder {

    /** Shows [person] (null: an empty card), its picture styled by [listStyle]. */
    fun bindItem(person: PersonItem?, listStyle: ListStyleBuilder)
}
