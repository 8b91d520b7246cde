package unnamed

import java.nio.charset.Charset

/**
 * Bracket and comma bytes, encoded once per instance in the given charset.
 */
class JsonSeparators(charset: Charset) {
    val openBracket = "[".encodeToBytes(charset)

    val closeBracket = "]".encodeToBytes(charset)

    val comma = ",".encodeToBytes(charset)

}
