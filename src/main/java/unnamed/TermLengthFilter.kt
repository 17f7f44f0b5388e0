/*
 * Accepts a term only when it has at least three characters.
 */
package unnamed

object TermLengthFilter : (CharSequence) -> Boolean {
    override fun invoke(term: CharSequence): Boolean {
        return term.length > 2
    }
}
