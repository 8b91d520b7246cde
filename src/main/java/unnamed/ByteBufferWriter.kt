/*
 * Extends ByteWriteChannel with a suspending writer: block puts bytes into a ByteBuffer that wraps
 * an array, the number of bytes it put is checked, and d() is then called on the channel.
 */
package unnamed

suspend fun ByteWriteChannel.writeBytes(
    min: Int = 1,
    block: java.nio.ByteBuffer.() -> Unit
) {
    val writeChannel = this

    writeChannel.c().c().also { chunkBuffer ->
        val buffer = chunkBuffer.L(min)
        val bytes = buffer.b(false)
        val byteBuffer = java.nio.ByteBuffer.wrap(bytes, buffer.d(), bytes.size - buffer.d())
        byteBuffer.block()
        // If d() is 10 and block puts 4 bytes, position() ends at 14, giving 4.
        val bytesWritten = byteBuffer.position() - buffer.d()
        if (bytesWritten == min) {
            buffer.B(bytes, bytesWritten)
            buffer.q(buffer.d() + bytesWritten)
            chunkBuffer.D(chunkBuffer.o() + bytesWritten)
        } else if (bytesWritten >= 0 && bytesWritten <= buffer.h()) {
            if (bytesWritten != 0) {
                buffer.B(bytes, bytesWritten)
                buffer.q(buffer.d() + bytesWritten)
                chunkBuffer.D(chunkBuffer.o() + bytesWritten)
            } else if (k29.a(buffer)) {
                chunkBuffer.v()
            }
        } else {
            // Any count outside 0..h(), other than one equal to min, throws IllegalStateException.
            error("Invalid number of bytes written: $bytesWritten. Should be in 0..${buffer.h()}")
        }
    }
    writeChannel.d()
}
