/*
 * Builds a result of type T from a streamed reader, a whole body with headers, or a thrown
 * failure.
 */
package unnamed

import java.io.IOException
import java.io.Reader

interface ResponseParser<T> {
  @Throws(IOException::class) fun parseStream(statusCode: Int, reader: Reader): T

  fun parseFailure(cause: Throwable): T

  fun parseBody(statusCode: Int, bodyText: String, headers: Map<String, List<String>>): T
}
