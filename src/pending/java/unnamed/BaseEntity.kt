/*
 * Adds nothing to BaseSubscriber; it serves only as an abstract supertype.
 */
package unnamed

abstract class BaseEntity : BaseSubscriber()
