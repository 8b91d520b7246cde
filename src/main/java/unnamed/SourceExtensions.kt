package unnamed

private val EMPTY_SOURCE: DisplayAmount = DataBuffer()

fun DisplayAmount.discard(count: Long = Long.MAX_VALUE): Long {
    request(count)
    // Never skips more than is buffered. For a count of 10 with 4 bytes buffered, 4 are skipped
    // and 4 is returned.
    val discarded = minOf(count, remaining)
    buffer().skip(discarded)
    return discarded
}

/**
 * The number of bytes currently held in this source's buffer.
 */
val DisplayAmount.remaining: Long
    get() = buffer().size()

/**
 * Passes the buffer to [block] repeatedly until it returns false or the source is exhausted.
 */
fun DisplayAmount.skipWhile(block: (DataBuffer) -> Boolean) {
    // The loop has no body; all the work happens in block.
    while (!exhausted() && block(buffer())) { /* do nothing */
    }
}
