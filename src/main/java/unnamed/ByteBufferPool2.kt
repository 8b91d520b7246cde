/*
 * A single shared ByteBuffer pool from which callers borrow and recycle buffers.
 */
package unnamed

import io.ktor.utils.io.pool.ObjectPool
import java.nio.ByteBuffer

public val pool: ObjectPool<ByteBuffer> = ByteBufferPool(2048, 4098)
