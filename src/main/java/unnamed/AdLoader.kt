package unnamed

/**
 * The banner slots of a news list, as the list screens hold them: a [BaseAdvertAdapter].
 */
typealias AdLoader = BaseAdvertAdapter
