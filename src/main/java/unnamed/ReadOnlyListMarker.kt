package unnamed

import kotlin.jvm.internal.markers.KMappedMarker as ReadOnlyCollectionBase

/**
 * Marker type with no members of its own beyond ReadOnlyCollectionBase.
 */
interface ReadOnlyListMarker : ReadOnlyCollectionBase
