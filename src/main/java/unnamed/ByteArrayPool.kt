/*
 * Shares one pool of reusable 4096-byte arrays, keeping up to 128, through getPool.
 */
package unnamed

import io.ktor.utils.io.pool.DefaultPool
import io.ktor.utils.io.pool.ObjectPool

private val byteArrayPool: ObjectPool<ByteArray> = object : DefaultPool<ByteArray>(128) {
    override fun produceInstance() = ByteArray(4096)
}

fun getPool(): ObjectPool<ByteArray> {
    return byteArrayPool
}
