/*
 * Wraps an InputStream as a ContentSource: both overloads convert the stream with asSource and
 * pass it, with the coroutine context, to SourceByteChannel.
 */
package unnamed

import java.io.InputStream
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

// The pool is accepted but not used.
public fun InputStream.toByteReadChannel(
    context: CoroutineContext,
    pool: ObjectPool<ByteBuffer>
): ContentSource = SourceByteChannel(asSource(), context)

/**
 * With no context given, reading runs on Dispatchers.IO.
 */
@Suppress("DEPRECATION")
@JvmName("toByteReadChannelOfBytes")
public fun InputStream.toByteReadChannelOfBytes(
    context: CoroutineContext = Dispatchers.IO,
    pool: ObjectPool<ByteArray> = ByteArrayPool.pool
): ContentSource =
    SourceByteChannel(asSource(), context)
