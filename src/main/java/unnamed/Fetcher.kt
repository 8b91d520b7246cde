/*
 * Declares a suspending image fetcher and a factory that may return null instead of one.
 */
package unnamed

import coil.ImageLoader
import coil.fetch.FetchResult
import coil.request.Options

interface Fetcher {
    suspend fun fetch(): FetchResult

    fun interface Factory<T : Any> {
        fun create(data: T, options: Options, imageLoader: ImageLoader): Fetcher?
    }
}
