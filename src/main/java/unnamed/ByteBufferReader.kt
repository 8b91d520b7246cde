/*
 * Serves read buffers by asking its BytePool base to take 8196 bytes.
 */
package unnamed

object ByteBufferReader : BytePool() {
    internal fun readBuffer(): ByteArray {
        return super.take(8196)
    }
}
