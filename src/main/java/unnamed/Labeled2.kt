/*
 * Gives implementers one read-only display name.
 */
package unnamed

interface Labeled2 {
    val displayName: String
}
