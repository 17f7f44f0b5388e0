package unnamed

/**
 * The SQL keywords that the query writers emit; each writes as its name.
 */
enum class SqlKeyword {
    ALWAYS,
    AND,
    AS,
    BY,
    GENERATED,
    IDENTITY,
    INCREMENT,
    START,
    WHERE,
    WITH
}
