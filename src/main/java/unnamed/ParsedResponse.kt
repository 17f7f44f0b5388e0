package unnamed

/**
 * What a `JsonParser` (a first-commit file) makes of one JSON object.
 */
interface ParsedResponse
