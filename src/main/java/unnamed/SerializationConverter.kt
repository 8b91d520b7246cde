/*
 * Streams a Flow as one JSON array: an open bracket, then each encoded element with a comma before
 * all but the first, then a close bracket, flushing after every element. Reading hands the channel
 * to StreamDecoder and rewraps any failure as IllegalInputException.
 */
package unnamed

import java.nio.charset.Charset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.KSerializer

/**
 * Uses [format] to write a [Flow] element by element between separators and to read a [Sequence].
 * Only UTF-8 is handled; other requests return null.
 */
internal class SerializationConverter(
    private val format: Json
) : ContentConverter {
    private val converterByCharset: MutableMap<Charset, JsonSeparators> = mutableMapOf()

    private suspend fun <T> Flow<T>.encodeFlow(
        serializer: KSerializer<T>,
        charset: Charset,
        channel: WriteChannel
    ) {
        // Separators are built once per charset and reused; serialize only lets UTF-8 reach this
        // point.
        val separators = converterByCharset.getOrPut(charset) { JsonSeparators(charset) }
        channel.writeBytes(separators.openBracket)

        collect(object : FlowCollector<T> {
            private var index = 0
            override suspend fun emit(value: T) {
                // A negative index means the Int counter overflowed, so encoding stops instead of
                // writing a wrong separator.
                val current = index++
                if (current < 0) {
                    throw ArithmeticException("Index overflow has happened")
                }
                if (current > 0) {
                    channel.writeBytes(separators.comma)
                }
                channel.writeBytes(
                    format.encodeToString(serializer, value).encodeToBytes(charset = charset)
                )
                // Flushing after each element lets the receiver read items as the flow emits them.
                channel.flush()
            }
        })
        channel.writeBytes(separators.closeBracket)
    }

    override suspend fun serialize(
        contentType: ContentType,
        charset: Charset,
        typeInfo: TypeInfo,
        value: Any?
    ): OutgoingContent? {
        // Null signals that this converter does not handle the request, for example a List type or
        // a Latin-1 charset.
        if (charset != Charsets.UTF_8 || typeInfo.type != Flow::class) return null

        val argumentType = typeInfo.argumentTypeInfo()
        // The serializer comes from the Flow's element type; if there is none for that type, null
        // is returned.
        val serializer = format.serializersModule.serializerOrNull(argumentType) ?: return null

        @Suppress("UNCHECKED_CAST")
        return StreamingBodyContent(
            body = {
                (value as Flow<*>).encodeFlow(
                    serializer = serializer as KSerializer<Any?>,
                    charset = charset,
                    channel = it
                )
            },
            contentType = contentType.withCharsetIfNeeded(charset)
        )
    }

    override suspend fun deserialize(charset: Charset, typeInfo: TypeInfo, content: ReadChannel): Any? {
        if (charset != Charsets.UTF_8 || typeInfo.type != Sequence::class) return null

        try {
            return StreamDecoder.decodeStream(format, content, typeInfo)
        } catch (cause: Throwable) {
            // The decoding error stays reachable as the cause of the new exception.
            throw IllegalInputException("Illegal input: ${cause.message}", cause)
        }
    }
}
