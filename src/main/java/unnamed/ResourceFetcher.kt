/*
 * Coil fetcher for android.resource URIs, where the authority names the package and the first path
 * segment must be a numeric resource id. It loads that package's resources and reads the
 * resource's file path to choose a MIME type. XML resources are inflated as drawables, with
 * vectors rasterized to bitmaps; anything else is streamed raw with metadata. The nested factory
 * accepts only URIs with the android.resource scheme and returns null for any other URI.
 */
package unnamed

import android.content.ContentResolver
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import coil.ImageLoader
import coil.fetch.FetchResult
import coil.request.Options
import okio.buffer
import okio.source

internal class ResourceFetcher(
    private val uri: Uri,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // Resolve the package and the numeric resource id.
        val authority = uri.authority?.takeIf(String::isNotBlank) ?: uri.throwInvalidUri()
        val id = uri.pathSegments.firstOrNull()?.toIntOrNull() ?: uri.throwInvalidUri()

        // Load the resources associated with `authority`.
        val context = options.context
        val resources = if (authority == context.packageName) {
            context.resources
        } else {
            // For a package that isn't installed, getResourcesForApplication throws
            // PackageManager.NameNotFoundException.
            context.packageManager.getResourcesForApplication(authority)
        }

        // With resolveRefs set to true, references are followed, so value.string holds the
        // resource's file path, e.g. res/drawable/icon.xml.
        val value = TypedValue().apply { resources.getValue(id, this, true) }
        // Keeps the text from the first '/' onward, e.g. res/drawable/icon.xml becomes
        // /drawable/icon.xml.
        val path = value.string.subSequence(
            startIndex = value.string.indexOf('/'),
            endIndex = value.string.length,
        ).toString()

        val mimeType = MimeTypeMap.getSingleton().getMimeType(path)
        // Only "text/xml" takes the drawable route; every other MIME type, including null, is
        // streamed as raw bytes.
        return if (mimeType == "text/xml") {
            // Load an XML drawable, rasterizing vectors to a bitmap.
            var drawable = if (authority == context.packageName) {
                ResourceCompat.getDrawable(context, id)
            } else {
                ResourceCompat.getDrawable(context, resources, id)
            }

            val isVector = drawable.isVector
            // Vector drawables are drawn into a bitmap using the request's config, size, scale and
            // inexact-size flag; isSampled then reports true.
            if (isVector) {
                val bitmap = DrawableUtils.toBitmap(
                    drawable,
                    options.config,
                    options.size,
                    options.scale,
                    options.allowInexactSize,
                )
                drawable = BitmapDrawable(context.resources, bitmap)
            }

            DrawableResult(
                drawable = drawable,
                isSampled = isVector,
                dataSource = DataSource.DISK,
            )
        } else {
            // Load the raw resource as a source.
            val value = TypedValue()
            // openRawResource fills this fresh TypedValue, and its density is stored in
            // ResourceMetadata together with the package and id.
            val source = resources.openRawResource(id, value).source().buffer()
            val fs = fromSourceWithMetadata(source, context, ResourceMetadata(authority, id, value.density))
            SourceResult(
                source = fs,
                mimeType = mimeType,
                dataSource = DataSource.DISK,
            )
        }
    }

    private fun Uri.throwInvalidUri(): Nothing {
        error("Invalid android.resource URI: $this")
    }

    class ResourceFetcherFactory() : Fetcher.Factory<Uri> {

        override fun create(
            data: Uri,
            options: Options,
            imageLoader: ImageLoader,
        ): Fetcher? {
            if (!data.isResourceUri()) return null
            return ResourceFetcher(data, options)
        }

        private fun Uri.isResourceUri(): Boolean {
            return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE
        }
    }

    companion object
}
