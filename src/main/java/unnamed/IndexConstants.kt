/*
 * Interface whose companion object holds the constant BEGIN with value zero.
 */
package unnamed

interface IndexConstants {

    companion object {
        const val BEGIN = 0
    }
}
