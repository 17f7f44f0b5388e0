package unnamed

/**
 * Builds the request that reports one event; `AsyncAction` (a first-commit file) hands it to its
 * subclasses' `execute`, which fill it in.
 */
interface EventRequestBuilder
