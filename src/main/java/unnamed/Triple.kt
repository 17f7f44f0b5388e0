/*
 * Holds three values as a serializable value type, with equality and hashing based on all three.
 */
package unnamed

import java.io.Serializable

class Triple<out A, out B, out C>(
    val first: A,
    val second: B,
    val third: C
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Triple<*, *, *>) return false
        return this.first == other.first
                && this.second == other.second
                && this.third == other.third
    }

    /**
     * Combines as 31*(31*h1+h2)+h3, so hashes 1, 2 and 3 give 31*33+3 = 1026; a null component
     * hashes to 0.
     */
    override fun hashCode(): Int =
        31 * (31 * (first.hashCode()) + second.hashCode()) + third.hashCode()

    /**
     * Returns string representation of the [Triple] including its [first], [second] and [third] values.
     */
    override fun toString(): String = "($first, $second, $third)"

}
