/*
 * Two-valued mode, AUTO or EXPLICIT_ONLY; a when over it needs both branches to be exhaustive.
 */
package unnamed

enum class ActivationMode {
    AUTO, EXPLICIT_ONLY
}
