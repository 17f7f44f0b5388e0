/*
 * Exposes the PersonInfo.Impl constructor as a function value that callers can pass around.
 */
package unnamed

import unnamed.PersonInfo.Impl as PersonItemImpl

val CursorMappers = ::PersonItemImpl
