package unnamed

/**
 * A request built by `ParamFunction7.createRequest` (a first-commit file) from its seven
 * arguments; no file reads anything of it.
 */
interface Request
