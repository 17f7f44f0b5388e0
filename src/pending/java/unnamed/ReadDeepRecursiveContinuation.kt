package unnamed

// Reads the next element; objects are read through the suspending call so nesting does not grow the stack.
internal fun readDeepRecursive(
        reader: av1
): suspend oj0<Unit, et1>.(Unit) -> et1 = {
    reader.a.s().let { peek: Byte ->
        if (peek == 1.toByte()) {
            reader.d(true)
        } else if (peek == 0.toByte()) {
            reader.d(false)
        } else if (peek == 6.toByte()) {
            // Only this branch gets the continuation scope. The other tokens are read directly,
            // without suspending.
            av1.a(reader, this)
        } else if (peek == 8.toByte()) {
            reader.c()
        } else c0.p(reader.a, "Can't begin reading element, unexpected token")
    }
}
