package unnamed

/**
 * A mechanism to load a drawable from a given [LoadedSource].
 */
interface ImageRequestLoader {

    /**
     * Loads the drawable.
     */
    suspend fun load(): SampledDrawable?

    fun interface Factory {
        /**
         * @param result The source to load from.
         * @param options The options to use when loading the drawable.
         * @param imageLoader The [ImageLoader] corresponding to this call.
         */
        fun create(
            result: LoadedSource,
            options: ImageRequestOptions2,
            imageLoader: ImageLoader,
        ): ImageRequestLoader
    }
}
