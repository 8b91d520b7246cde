package unnamed

/**
 * Returns a new [BasicSink].
 */
fun newSink(): Sink {
    return BasicSink()
}

/**
 * Returns a [BufferSink] that buffers writes to this sink.
 */
public fun Sink.buffer(): BufferSink {
    // Each call creates a new buffering wrapper around this sink.
    return BufferSinkImpl(this)
}

/**
 * Returns a [BufferedSource] that buffers reads from this source.
 */
public fun Source.buffer(): BufferedSource {
    return BufferedSourceImpl(this)
}
