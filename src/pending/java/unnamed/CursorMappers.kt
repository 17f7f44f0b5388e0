package unnamed

import unnamed.PersonItem.PersonItemImpl

/**
 * Exposes the PersonItemImpl constructor as a plain function value.
 */
val CursorMappers = ::PersonItemImpl
