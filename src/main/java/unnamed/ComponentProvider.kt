/*
 * Exposes a nullable AdvertProvider as a DiComponent's component.
 */
package unnamed

interface ComponentProvider : DiComponent {
    val component: AdvertProvider?
}
