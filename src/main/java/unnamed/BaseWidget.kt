package unnamed

/**
 * Root of the app's widget classes, open so that they extend it; `ContainerBase` (a first-commit
 * file) does, and `EmptyScreen` through it.
 */
open class BaseWidget
