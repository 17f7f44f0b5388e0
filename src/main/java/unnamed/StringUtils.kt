package unnamed

/**
 * Returns a substring of this string containing the first [n] characters from this string, or the entire string if this
 * string is shorter.
 *
 * Note that this function does not split the string into surrogate pairs automatically,
 * hence you can accidentally break the string or its part into unpaired surrogate characters.
 */
public fun String.take(n: Int): String {
    // A negative count throws IllegalArgumentException. A count past the length is clamped, so
    // "abc".take(5) gives "abc".
    require(n >= 0) { "Requested character count $n is less than zero." }
    return substring(0, n.coerceAtMost(length))
}
