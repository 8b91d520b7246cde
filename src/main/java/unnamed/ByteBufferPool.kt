/*
 * Pools heap ByteBuffers of one fixed size for reuse; returned buffers must match that size and
 * not be direct, and are cleared and set to big-endian order.
 */
package unnamed

import io.ktor.utils.io.pool.DefaultPool
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal class ByteBufferPool(capacity: Int, private val bufferSize: Int) :
    DefaultPool<ByteBuffer>(capacity) {
    override fun validateInstance(instance: ByteBuffer) {
        check(instance.capacity() == bufferSize)
        check(!instance.isDirect)
    }

    override fun clearInstance(instance: ByteBuffer): ByteBuffer = instance.apply {
        clear()
        order(ByteOrder.BIG_ENDIAN)
    }

    override fun produceInstance(): ByteBuffer = ByteBuffer.allocate(bufferSize)
}
