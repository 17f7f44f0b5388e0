/*
 * Memberless marker interface whose RESULT type parameter is contravariant.
 */
package unnamed

interface ResultHolder<in RESULT>
