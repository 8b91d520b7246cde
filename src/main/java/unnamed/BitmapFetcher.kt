package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.decode.DataSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.request.Options

/**
 * Fetcher that wraps an in-memory [Bitmap] into a [BitmapDrawable].
 */
class BitmapFetcher(
    private val data: Bitmap,
    private val options: Options
) : Fetcher {

    /**
     * Fetches the image from memory and returns the result to the consumer.
     */
    override suspend fun fetch(): FetchResult {
        val image = data
        val drawable = BitmapDrawable(options.context.resources, image)

        // The bitmap is wrapped as given, with no decoding or downscaling, so it is never sampled
        // and is reported as coming from memory.
        return DrawableResult(
            drawable = drawable,
            isSampled = false,
            dataSource = DataSource.MEMORY
        )
    }

    /**
     * Factory for creating a [BitmapFetcher].
     */
    class Factory : Fetcher.Factory<Bitmap> {

        /**
         * Create a [BitmapFetcher] for the given request data.
         */
        override fun create(data: Bitmap, options: Options, imageLoader: ImageLoader): Fetcher {
            // The image loader is not needed, because the fetcher uses only the bitmap and the
            // request options.
            return BitmapFetcher(data, options)
        }
    }
}
