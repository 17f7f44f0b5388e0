package unnamed

/**
 * Die Klasse PredicateProvider dient als Vermittler für Filter.
 */
interface PredicateProvider : FilterableItem {
    /**
     * Definiert einen Filter, dem jeder ankommende Gegenstand (FilterableItem) unterzogen wird.
     *
     * Annahme, wenn der Filter `true` zurückgibt, wird das Element durchgelassen.
     * Wenn `false` zurückgegeben wird, wird das Element gefiltert.
     */
    val predicate: ItemPredicate

    /**
     * When the predicate accepts, the same item instance is returned, not a copy. Callers drop
     * rejected items by discarding the nulls.
     */
    companion object PredicateFilters {

        /**
         * Führt den vom [PredicateProvider] bereitgestellten Filter in [predicate] auf einem Item [FilterableItem] aus.
         *
         * Wenn der [predicate] `true` zurückgibt, wird das Element durchgelassen.
         * Wenn er jedoch `false` zurückgibt, wird das Element gefiltert.
         * Wenn das Element gefiltert wird, gibt die Funktion `null` zurück.
         *
         * @return ein FilterableItem oder `null`.
         * @see PredicateProvider.predicate
         */
        fun filterAccepted(em: PredicateProvider, fo: FilterableItem): FilterableItem? = if (em.predicate.accepts(fo)) fo else null
    }

}
