package unnamed

interface RequestExecutor {
    /**
     * Suspends while the request described by requestBuilder is carried out.
     */
    suspend fun execute(requestBuilder: RequestBuilder): ResponseReceiver
}
