/*
 * Loads an asset URI as a coil image source. Factory returns null unless isAndroidAsset holds,
 * which leaves other URIs to other fetchers. fetch opens the asset as a buffered stream, takes the
 * MIME type from the path and reports the data source as DISK.
 */
package unnamed

import android.net.Uri
import android.webkit.MimeTypeMap
import coil.ImageLoader
import coil.fetch.FetchResult

internal class AssetUriFetcher(
    private val uri: Uri,
    private val options: MapperOptions
) : Fetcher {
    class Factory : Fetcher.Factory<Uri> {

        override fun create(data: Uri, options: MapperOptions, imageLoader: ImageLoader): Fetcher? {
            return when {
                !data.isAndroidAsset() -> null
                else -> AssetUriFetcher(data, options)
            }
        }
    }

    override suspend fun fetch(): FetchResult {
        // Drops the first path segment, so segments [x, images, a.png] open the asset
        // images/a.png.
        val path = uri.pathSegments.drop(1).joinToString("/")
        val stream = options.context.assets.open(path).source().buffer()
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromUrl(path)
        return SourceResult(
            source = ImageSource(stream, options.context, AssetMetadata(path)),
            mimeType = mimeType,
            dataSource = DataSource.DISK
        )
    }

}
