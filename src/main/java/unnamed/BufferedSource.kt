/*
 * Declares a read-side contract that adds typed, text and bulk reads on top of an okio Source, and
 * that can also be used as a java.nio ReadableByteChannel. Every read, skip, search and select
 * method is declared to throw IOException. Only buffer(), getBuffer(), inputStream() and peek()
 * are not. peek() returns another BufferedSource, so a peeked view offers the same API.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.nio.channels.ReadableByteChannel
import kotlin.Deprecated
import okio.Buffer
import okio.ByteString
import okio.Options
import okio.Source

interface BufferedSource : Source, ReadableByteChannel {
    /**
     * Marked deprecated with an empty message; buffer() declares the same Buffer return type.
     */
    @Deprecated(message = "")
    fun getBuffer(): Buffer

    fun buffer(): Buffer

    @Throws(IOException::class)
    fun exhausted(): Boolean

    @Throws(IOException::class)
    fun require(byteCount: Long)

    /**
     * request returns a Boolean while require returns nothing, so require can report a shortfall
     * only by throwing.
     */
    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun readShortLe(): Short

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readIntLe(): Int

    @Throws(IOException::class)
    fun readLong(): Long

    @Throws(IOException::class)
    fun readLongLe(): Long

    @Throws(IOException::class)
    fun readDecimalLong(): Long

    @Throws(IOException::class)
    fun readHexadecimalLong(): Long

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString

    @Throws(IOException::class)
    fun readByteStringAll(): ByteString

    @Throws(IOException::class)
    fun indexOfByteString(targetBytes: ByteString): Long

    @Throws(IOException::class)
    fun indexOfByteStringFrom(bytes: ByteString): Long

    @Throws(IOException::class)
    fun readUtf8(): String

    @Throws(IOException::class)
    fun readUtf8Bytes(byteCount: Long): String

    @Throws(IOException::class)
    fun readUtf8Line(): String

    @Throws(IOException::class)
    fun readUtf8LineLimit(limit: Long): String

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    @Throws(IOException::class)
    fun readFully(sink: ByteArray)

    @Throws(IOException::class)
    fun readByteArray(): ByteArray

    @Throws(IOException::class)
    fun readByteArrayOf(byteCount: Long): ByteArray

    /**
     * readAll writes into a ByteSink rather than an okio Sink and returns the count as a Long.
     */
    @Throws(IOException::class)
    fun readAll(sink: ByteSink): Long

    @Throws(IOException::class)
    fun readTo(sink: Buffer, byteCount: Long)

    @Throws(IOException::class)
    fun select(options: Options): Int

    fun inputStream(): InputStream

    fun peek(): BufferedSource
}
