package unnamed

import java.io.IOException
import java.io.Reader

/**
 * Turns text from a Reader into one value of type T.
 */
interface Parser2<T> {
    /**
     * Parse a value from the given reader.
     *
     * Throws [IOException] if there was a problem reading the input.
     */
    @Throws(IOException::class)
    fun parse(reader: Reader): T
}
