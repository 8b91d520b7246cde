package unnamed

class StreamingBodyContent(
    private val body: suspend wb0.() -> Unit,
    override val contentType: ContentTypes?,
    private val status: HttpStatusCode? = null,
    override val contentLength: Long? = null,
) : n27.e() {
    override suspend fun writeTo(channel: wb0) {
        // Each call runs body again, with channel as its receiver.
        body(channel)
    }
}
