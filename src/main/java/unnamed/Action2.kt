/*
 * Single-method contract: implementers put their work in execute, which takes and returns nothing.
 */
package unnamed

interface Action2 {
    fun execute()
}
