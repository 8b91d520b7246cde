package unnamed

import coil.ImageLoader
import coil.fetch.SourceResult
import coil.request.Options

/**
 * A mechanism to load a drawable from a given [SourceResult].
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
            result: SourceResult,
            options: Options,
            imageLoader: ImageLoader,
        ): ImageRequestLoader
    }
}
