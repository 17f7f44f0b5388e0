package unnamed

/**
 * The receiver that a builder block configures; `EmptyResultAction` (a first-commit file) is the
 * block that leaves it unchanged.
 */
interface BuilderScope
