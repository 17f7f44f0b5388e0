/*
 * Growable float buffer. size counts the filled slots, a() returns a copy of exactly those, and
 * b() grows storage to the larger of the request and double the current length.
 */
package unnamed

import kotlin.math.max

class z61 : qa3<FloatArray> {
    private var buffer: FloatArray
    private var size: Int

    constructor(bufferWithData: FloatArray) {
        buffer = bufferWithData
        size = bufferWithData.size
        // A 4-element input gives size 4, then b(10) grows storage to max(10, 8) = 10.
        b(10)
    }


    override fun d() = size

    override fun a(): FloatArray {
        return buffer.copyOf(size)
    }


    override fun b(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            val newSize = max(requiredCapacity, buffer.size * 2)
            buffer = buffer.copyOf(newSize)
        }
    }

}
