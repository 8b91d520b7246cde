package unnamed

/**
 * Loads one request's data; fetch suspends until a FetchResult is ready.
 */
interface Fetcher {
    suspend fun fetch(): FetchResult

    /**
     * create returns a nullable Fetcher, so callers must handle a factory giving none.
     */
    fun interface Factory<T : Any> {
        fun create(data: T, options: ImageRequestOptions2, imageLoader: ImageLoader): Fetcher?
    }
}
