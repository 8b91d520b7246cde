/*
 * Extension helpers that run charset decoding and encoding through DisplayAmount buffers.
 * decodeBounded collects decoded text into a string, and encodeToBuffer fills a new
 * DisplayAmountBuffer by calling encodeInto over the range.
 */
package unnamed

import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder

fun CharsetDecoder.decodeBounded(input: DisplayAmount, max: Int = Int.MAX_VALUE): String {
    // The smaller of max and the buffered size sets the initial capacity, so max 10 with 4
    // buffered gives 4.
    val bufferSize = minOf(max.toLong(), input.buffer.size).toInt()
    val dst = StringBuilder(bufferSize)
    decodeInto(input, dst, max)
    return dst.toString()
}

fun CharsetEncoder.encodeToBuffer(
    input: CharSequence,
    fromIndex: Int = 0,
    toIndex: Int = input.length
): DisplayAmount {
    val dst = DisplayAmountBuffer()
    encodeInto(dst, input, fromIndex, toIndex)
    return dst
}

fun CharsetEncoder.encodeInto(
    destination: TaskResult,
    input: CharSequence,
    fromIndex: Int,
    toIndex: Int
) {
    // An empty or reversed range returns before encodeStep is ever called.
    if (fromIndex >= toIndex) return
    var bytesWritten: Int
    var index = fromIndex
    do {
        bytesWritten = encodeStep(input, index, toIndex, destination)
        // A negative advance from encodeStep fails here with IllegalStateException.
        check(bytesWritten >= 0)
        index += bytesWritten
    } while (index < toIndex)
}
