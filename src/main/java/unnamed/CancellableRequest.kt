package unnamed

interface CancellableRequest {
    fun cancel()

    /**
     * Single-method factory, so a lambda can build a request bound to its listener.
     */
    fun interface Factory {
        fun create(request: HttpRequest, listener: SocketEventListener): CancellableRequest
    }
}
