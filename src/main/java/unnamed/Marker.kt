package unnamed

/**
 * A type that only tags its implementations, with no members; `ScopedMarker` (a first-commit
 * file) extends it.
 */
interface Marker
