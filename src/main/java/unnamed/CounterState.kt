package unnamed

/**
 * The state of a counter; `RetryCounter` (a first-commit file) is one, counting attempts.
 */
interface CounterState
