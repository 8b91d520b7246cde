/*
 * Reads header lines from a buffered source until a blank line and adds each one leniently to a
 * Headers builder. One length budget is shared by all reads.
 */
package unnamed

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

internal class HeaderReader(
    private val source: BufferedSource
) {

    companion object {

        // Upper bound on the combined length of all header lines read.
        private const val MAX_HTTP_HEADER_SIZE = 256 * 1024
    }

    private var limit = MAX_HTTP_HEADER_SIZE.toLong()

    fun readHeaders(): Headers {
        val headers = Headers.Builder()
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break
            addHeaderLenient(headers, line)
        }
        return headers.build()
    }

    fun readLine(): String {
        val line = source.readUtf8LineStrict(limit)
        // Shrinks the budget left for later lines; readUtf8LineStrict throws when no newline
        // appears within it.
        limit -= line.length.toLong()
        return line
    }
}
