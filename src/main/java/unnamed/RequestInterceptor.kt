package unnamed

interface RequestInterceptor {
    /**
     * The next handler is passed in, so an implementation decides whether and when the request
     * continues.
     */
    suspend fun intercept(
        request: InterceptedRequest,
        nextHandler: RequestHandler,
    ): Any?
}
