/*
 * Helpers that work directly on okio's circular list of buffer segments. rangeEquals compares
 * bytes across segment boundaries. readUtf8Line consumes one line, given the index of its '\n'.
 * select walks an Options trie over the buffered bytes without consuming them and returns the
 * index of the matched option.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EQUALS_MISSING")

package unnamed

import okio.Buffer
import okio.Options
import okio.Segment

@JvmField
val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Comparison starts at index 1, so the caller must already have matched bytes[0] at segmentPos. At
 * each segment's limit it moves to next, which must exist.
 */
fun rangeEquals(
  segment: Segment,
  segmentPos: Int,
  bytes: ByteArray,
  bytesLimit: Int
): Boolean {
  var seg = segment
  var pos = segmentPos
  var limit = seg.limit
  var data = seg.data

  for (i in 1 until bytesLimit) {
    if (pos == limit) {
      seg = seg.next!!
      pos = seg.pos
      data = seg.data
      limit = seg.limit
    }
    if (data[pos] != bytes[i]) return false
    pos++
  }

  return true
}

/**
 * Here newline is the index of '\n'. A preceding '\r' is dropped too: for "ab\r\n" with newline 3,
 * this returns "ab" and removes 4 bytes.
 */
fun Buffer.readUtf8Line(newline: Long): String = if (newline > 0 && get(newline - 1) == '\r'.code.toByte()) {
  // Read everything until '\r\n', then skip the '\r\n'.
  val result = readUtf8(newline - 1)
  skip(2L)
  result
} else {
  // Read everything until '\n', then skip the '\n'.
  val result = readUtf8(newline)
  skip(1L) // Skip '\n'.
  result
}

fun Buffer.select(options: Options, reportExhausted: Boolean): Int {
  // An empty buffer has no head, so the result is -2 when exhaustion is reported and -1 otherwise.
  val head = head ?: return if (reportExhausted) -2 else -1
  var s: Segment? = head
  var data = head.data
  var pos = head.pos
  var limit = head.limit
  val trie = options.trie
  var triePos = 0
  var prefixIndex = -1
  loop@ while (true) {


    // Each node opens with two ints. The first is negative for a scan of that many literal bytes,
    // or positive for a choice among that many bytes. The second is the option matched by the
    // prefix so far, or -1.
    val scanOrSelect = trie[triePos++]
    val possibleSuffixIndex = trie[triePos++]
    if (possibleSuffixIndex != -1) {
      prefixIndex = possibleSuffixIndex
    }
    if (s == null) break@loop
    if (scanOrSelect < 0) {
      val valueLimit = triePos + -scanOrSelect
      while (true) {
        val b = data[pos++].toInt() and 0xff
        if (b != trie[triePos++]) return prefixIndex
        val valuesStay = triePos == valueLimit
        if (pos == limit) {
          s = s!!.next
          pos = s!!.pos
          limit = s!!.limit
          data = s!!.data
          // Wrapping back to head means the buffer is used up, and an unfinished scan ends as
          // exhausted.
          if (s === head) {
            if (!valuesStay) break@loop
            s = null
          }
        }
        if (valuesStay) {
          // A non-negative entry is the matched option; a negative one is the negated position of
          // the next node.
          val r = trie[triePos]
          if (r >= 0) return r
          triePos = -r
          break
        }
      }
    } else {
      val selectChoiceCount = scanOrSelect
      val c = data[pos++].toInt() and 0xff
      var _triePos = triePos
      val selectLimit = triePos + selectChoiceCount
      while (true) {
        if (_triePos == selectLimit) return prefixIndex

        if (c == trie[_triePos]) {
          // Results follow the choice bytes in a parallel block, selectChoiceCount slots later.
          val selected = trie[_triePos + selectChoiceCount]
          if (pos == limit) {
            s = s!!.next
            pos = s!!.pos
            limit = s!!.limit
            data = s!!.data
            if (s === head) {
              s = null
            }
          }
          if (selected >= 0) return selected
          triePos = -selected
          break
        }
        _triePos++
      }
    }
  }

  if (reportExhausted) return -2
  return prefixIndex
}
