package unnamed

/**
 * The spacing of the people grids' cards (border and inner spacing): [GridSpanSizeLookup] is that
 * item decoration under the name that the people search and video screens use.
 */
typealias GridSpacingDecoration = GridSpanSizeLookup
