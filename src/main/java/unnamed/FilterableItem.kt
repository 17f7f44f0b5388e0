package unnamed

/**
 * An item that a filter may let through or drop: `PredicateProvider` (a first-commit file)
 * runs its [ItemPredicate] on such items.
 */
interface FilterableItem
