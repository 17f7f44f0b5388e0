/*
 * ErrorBase subclass with constructors with and without a message.
 */
package unnamed

internal class WrappedErrorException : ErrorBase {
	constructor (): super () { }
	constructor (message: String): super (message) { }
}
