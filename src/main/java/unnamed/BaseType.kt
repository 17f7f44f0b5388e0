package unnamed

/**
 * A type that its implementations share, with no members; `ExtendedType` (a first-commit file)
 * extends it.
 */
interface BaseType
