/*
 * Holds four Int bit words and derives a copy with given bits cleared in each word.
 */
package unnamed

class QuadBitMask {
    var word0: Int = 0
    var word1: Int = 0
    var word2: Int = 0
    var word3: Int = 0

    fun withoutBits(bits: Int): QuadBitMask {
        // Returns this same instance, not a copy, when every word is zero or no bits are given.
        if (word0 or word1 or word2 or word3 == 0) {
            return this
        }
        if (bits == 0) {
            return this
        }

        return QuadBitMask().also {
            // E.g. bits 0b0110 and word0 0b1111 give 0b1001.
            var masker = bits.inv()
            it.word0 = word0 and masker
            it.word1 = word1 and masker
            it.word2 = word2 and masker
            it.word3 = word3 and masker
        }
    }
}
