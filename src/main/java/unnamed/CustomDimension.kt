package unnamed

/**
 * One custom dimension sent with every hit: [index] is the slot in the analytics property (GA
 * custom dimension index, also the key of Analytics.properties), [key] its readable name.
 */
data class CustomDimension(val index: Int, val key: String, val value: String)
