package unnamed

/**
 * Answers the two on/off switches of a generated SQL column definition, so a dialect can turn
 * either behaviour on without the query writer knowing which dialect it talks to.
 */
interface FlagProvider {
    fun isEnabledFlag(): Boolean
    fun isDisabledFlag(): Boolean
}
