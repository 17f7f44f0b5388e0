/*
 * Base type that joins ErrorHandler with ErrorListener, left for subclasses to complete.
 */
package unnamed

internal abstract class AbstractErrorHandler : ErrorHandler(), ErrorListener
