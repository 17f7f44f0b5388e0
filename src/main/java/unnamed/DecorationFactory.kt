package unnamed

/**
 * A grid spacing read from a dimension resource: [SpacingValue] under the name that the people
 * search screen uses for it.
 */
typealias DecorationFactory = SpacingValue
