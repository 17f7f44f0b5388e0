/*
 * Caches the JVM's available processor count once, at first access.
 */
package unnamed

object CpuInfo {
    val PROCESSOR_COUNT: Int = Runtime.getRuntime().availableProcessors()
}
