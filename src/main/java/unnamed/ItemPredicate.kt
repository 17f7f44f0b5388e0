package unnamed

/**
 * The filter of a `PredicateProvider` (a first-commit file): `true` lets an item through,
 * `false` drops it.
 */
fun interface ItemPredicate {
    fun accepts(item: FilterableItem): Boolean
}
