package unnamed

import java.io.OutputStream
import kotlin.coroutines.CoroutineContext
import kotlin.io.use

object BodyWriter {
    val providers: List<HttpMethod> = listOf(HttpMethod.Get, HttpMethod.Head)

    suspend fun writeTo(
        body: OutgoingContent,
        stream: OutputStream,
        callContext: CoroutineContext
    ) {
        // The stream is always closed when writing ends or fails, even for NoContent, so callers
        // must not reuse it.
        stream.use { output ->
            when (body) {
                is OutgoingContent.ByteArrayContent -> output.write(body.bytes())
                is OutgoingContent.ReadChannelContent -> body.readFrom().copyTo(output)
                is OutgoingContent.WriteChannelContent -> GlobalScope.writer(
                    callContext
                ) { body.writeTo(this.channel) }.channel.copyTo(output)
                is OutgoingContent.NoContent -> {}
                is OutgoingContent.ContentWrapper -> writeTo(body.delegate, output, callContext)
            }
        }
    }
}
