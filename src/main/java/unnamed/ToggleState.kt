/*
 * Exposes whether something is enabled and whether it is visible.
 */
package unnamed

interface ToggleState : DiComponent {

    fun enabled(): Boolean
    fun visible(): Boolean

}
