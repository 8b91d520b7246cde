/*
 * Wraps a display amount, or a byte array slice written into a fresh buffer, as a content source.
 */
package unnamed

internal fun DisplayAmount.buffer(): ContentSource = RealContentSource(this)

internal fun ByteArray.bufferFromBytes(offset: Int = 0, byteCount: Int = size): ContentSource =
    Buffer()
        .apply { write(this@bufferFromBytes, offset, byteCount + offset) }
        .buffer()
