/*
 * Orders values by their own compareTo; reversed returns the standard library's reverse
 * natural-order comparator.
 */
package unnamed

import java.util.Comparator

object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = reverseOrder()
}
