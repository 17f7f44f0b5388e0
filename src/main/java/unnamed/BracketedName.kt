/*
 * Holds a string whose toString wraps it in angle brackets, e.g. "abc" prints "<abc>".
 */
package unnamed

class BracketedName(val value: String) {

    override fun toString(): String = "<$value>"
}
