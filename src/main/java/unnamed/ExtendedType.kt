/*
 * Marker interface: adds nothing to BaseType.
 */
package unnamed

interface ExtendedType : BaseType
