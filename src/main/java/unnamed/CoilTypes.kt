package unnamed

/**
 * The image-loading mirror files name Coil's public types by their own names; these join them to
 * the Coil 2 types the build has.
 */
typealias ImageSize = coil.size.Size
typealias ImageScale = coil.size.Scale
typealias CachePolicy2 = coil.request.CachePolicy
typealias RequestTags = coil.request.Tags
typealias RequestParameters = coil.request.Parameters
typealias FetchResult = coil.fetch.FetchResult
typealias ImageRequestOptions2 = coil.request.Options
typealias ImageLoader = coil.ImageLoader
typealias LoadedSource = coil.fetch.SourceResult
typealias ViewSizeProvider = coil.size.SizeResolver

/** A pixel dimension of an [ImageSize]. */
fun createDimension(px: Int): coil.size.Dimension = coil.size.Dimension(px)
