package unnamed

/**
 * Characters read in chunks, as [InputStreamCharSource] hands a stream's text on.
 */
interface CharReader {
    /**
     * Reads up to [count] characters into [buffer] from [bufferOffset]; returns how many were
     * read, or -1 at the end of the input.
     */
    fun read(buffer: CharArray, bufferOffset: Int, count: Int): Int
}
