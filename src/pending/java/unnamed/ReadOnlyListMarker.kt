package unnamed

/**
 * Marker type with no members of its own beyond ReadOnlyCollectionBase.
 */
interface ReadOnlyListMarker : ReadOnlyCollectionBase
