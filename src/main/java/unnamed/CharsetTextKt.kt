package unnamed

import java.nio.charset.Charset
import kotlin.math.min

/**
 * Reads text from this input using the specified [charset], limited by [max].
 */
fun Input.decodeText(
    charset: Charset = Charsets.UTF_8,
    max: Int = Int.MAX_VALUE
): String {
    if (charset == Charsets.UTF_8) {
        return when (max) {
            // Int.MAX_VALUE means no limit; any other max is capped at the buffered size.
            Int.MAX_VALUE -> decodeUtf8ToString()
            else -> decodeUtf8ToString(min(buffer.size, max.toLong()))
        }
    }

    return charset.newDecoder().decodeBounded(this, max)
}

public fun String.encodeToBytes(charset: Charset): ByteArray {
    if (charset == Charsets.UTF_8) {
        // Malformed input, such as an unpaired surrogate, throws instead of being replaced.
        return this.encodeToByteArray(throwOnInvalidSequence = true)
    }

    return charset.newEncoder().encodeToByteArray(this, 0, this.length)
}

/**
 * Writes the characters of [text] between [fromIndex] and [toIndex] to this [Output], encoded with [charset].
 */
fun Output.writeText(
    text: CharSequence,
    fromIndex: Int = 0,
    toIndex: Int = text.length,
    charset: Charset = Charsets.UTF_8
) {
    if (charset === Charsets.UTF_8) {
        encodeUtf8(text.toString(), fromIndex, toIndex)
        return
    }

    // Non-UTF-8 charsets get a new encoder on every call.
    charset.newEncoder().encodeInto(this, text, fromIndex, toIndex)
}
