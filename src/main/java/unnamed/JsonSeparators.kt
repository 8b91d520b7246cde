/*
 * Encodes the JSON array brackets and the comma once into bytes for the given charset.
 */
package unnamed

import io.ktor.utils.io.core.toByteArray
import java.nio.charset.Charset

class JsonSeparators(charset: Charset) {
    val openBracket = "[".toByteArray(charset)

    val closeBracket = "]".toByteArray(charset)

    val comma = ",".toByteArray(charset)

}
