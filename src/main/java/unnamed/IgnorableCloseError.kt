package unnamed

/**
 * Whether closing a socket failed with the AssertionError that some Android versions throw from
 * `getsockname` on a socket already shut down (okio's `isAndroidGetsocknameError`): such a failure
 * is only logged by [SocketCloser], any other AssertionError is a real fault and is rethrown.
 */
fun AssertionError.isIgnorableCloseError(): Boolean =
    cause != null && message?.contains("getsockname failed") == true
