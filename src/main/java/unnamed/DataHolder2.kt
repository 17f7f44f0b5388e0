/*
 * Exposes a nullable data2 whose type is bounded by DiComponent.
 */
package unnamed

interface DataHolder2<DP : DiComponent> {
    val data2: DP?
}
