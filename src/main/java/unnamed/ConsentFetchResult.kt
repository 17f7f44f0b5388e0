package unnamed

/**
 * Outcome of a fetch request.
 */
enum class ConsentFetchResult {
    /**
     * SUCCESS is the only outcome here that is not a failure.
     */
    SUCCESS,
    SERVER_ERROR,
    NO_CONNECTIVITY,
    UNKNOWN_ERROR
}
