/*
 * An open BaseWidget subclass that adds no members of its own.
 */
package unnamed

open class ContainerBase : BaseWidget()
