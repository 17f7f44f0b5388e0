/*
 * Signals a closed channel by throwing a NoSuchElementException subtype.
 */
package unnamed

import java.util.NoSuchElementException

internal class ChannelClosedException : NoSuchElementException("Channel was closed")
