/*
 * Copies an outgoing Ktor request body into a Java OutputStream and closes the stream when done.
 * writeTo picks the copy path by content kind: bytes are written directly, channels are drained
 * into the stream, wrappers are unwrapped recursively, and empty bodies write nothing.
 */
package unnamed

import io.ktor.client.call.UnsupportedContentTypeException
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.jvm.javaio.copyTo
import io.ktor.utils.io.writer
import java.io.OutputStream
import kotlin.coroutines.CoroutineContext
import kotlin.io.use
import kotlinx.coroutines.GlobalScope

object BodyWriter {
    val providers: List<HttpMethod> = listOf(HttpMethod.Get, HttpMethod.Head)

    suspend fun writeTo(
        body: OutgoingContent,
        stream: OutputStream,
        callContext: CoroutineContext
    ) {
        stream.use { output ->
            when (body) {
                is OutgoingContent.ByteArrayContent -> output.write(body.bytes())
                is OutgoingContent.ReadChannelContent -> body.readFrom().copyTo(output)
                is OutgoingContent.WriteChannelContent -> GlobalScope.writer(
                    callContext
                ) { body.writeTo(this.channel) }.channel.copyTo(output)
                is OutgoingContent.NoContent -> {}
                is OutgoingContent.ContentWrapper -> writeTo(body.delegate(), output, callContext)
                is OutgoingContent.ProtocolUpgrade -> throw UnsupportedContentTypeException(body)
            }
        }
    }
}
