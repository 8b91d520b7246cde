/*
 * Decodes an InputStream as UTF-8 for CharReader; read returns the char count, or -1 at end.
 */
package unnamed

import java.io.InputStream
import java.io.InputStreamReader

class InputStreamCharSource(stream: InputStream) : CharReader {
    private val reader = InputStreamReader(stream, Charsets.UTF_8)

    override fun read(buffer: CharArray, bufferOffset: Int, count: Int): Int =
        reader.read(buffer, bufferOffset, count)
}
