/*
 * Open subclass of ContainerBase that adds no members of its own.
 */
package unnamed

open class EmptyScreen : ContainerBase()
