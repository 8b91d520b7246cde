/*
 * Derives decode options, error results and lifecycle delegates for image requests. createOptions
 * keeps the request's bitmap config only when isSupportedConfig and isValidForSize both pass, and
 * otherwise falls back to ARGB_8888. It also adjusts scale, RGB-565 use and network caching from
 * the request, the size and connectivity. The private field named logger holds what
 * SizeConstraintFactory.create returns for the passed LogSink. Its fitsSize and isAvailable
 * results gate the size and hardware decisions. createRequestDelegate picks a view-bound delegate
 * only for ViewProvider targets.
 */
package unnamed

import android.graphics.Bitmap
import coil.ImageLoader
import coil.request.CachePolicy
import coil.size.Scale
import coil.size.Size
import kotlinx.coroutines.Job

class RequestFactory(
    private val imageLoader: ImageLoader,
    private val systemCallbacks: SystemCallbacks,
    logger: LogSink
) {
    private val logger =
        SizeConstraintFactory.create(logger)

    private fun isValidForSize(request: ImageRequest, size: Size) =
        isConfigValid(request, request.config) && logger.fitsSize(size)

    /**
     * With no transformations any config passes. With transformations, only configs listed in
     * SupportedConfigs.all() pass.
     */
    private fun isSupportedConfig(request: ImageRequest): Boolean =
        request.transformations.isEmpty() || request.config in SupportedConfigs.all()

    /**
     * Non-hardware configs always return true. Hardware configs depend on logger.isAvailable().
     */
    fun shouldUseHardware(options: ImageRequestOptions): Boolean =
        !BitmapConfigs.isHardwareConfig(options.config) || logger.isAvailable()

    /**
     * A RequestDataNullException prefers the fallback drawable and uses error when fallback is
     * null. Any other throwable uses error directly.
     */
    fun createErrorResult(request: ImageRequest, throwable: Throwable) = ErrorResult(
        drawable = when (throwable) {
            is RequestDataNullException ->
                request.fallback ?: request.error
            else -> request.error
        },
        request = request,
        throwable = throwable
    )

    fun isConfigValid(
        request: ImageRequest,
        requestedConfig: Bitmap.Config
    ): Boolean {
        // Checks run in order: any non-hardware config is accepted, a hardware config is rejected
        // when the request disallows hardware, and then a view target that is attached but not
        // hardware accelerated is rejected. A detached view or a non-view target passes.
        if (!BitmapConfigs.isHardwareConfig(requestedConfig)) {
            return true
        } else if (!request.allowHardware) {
            return false
        }
        val target = request.target
        if (target is ViewProvider) {
            val view = target.view
            if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                return false
            }
        }
        return true
    }

    fun createOptions(
        request: ImageRequest,
        size: Size
    ): ImageRequestOptions {
        // For example, a hardware config on a request with allowHardware false fails
        // isConfigValid, so the options use ARGB_8888.
        val config = if (isSupportedConfig(request) && isValidForSize(request, size)) {
            request.config
        } else {
            Bitmap.Config.ARGB_8888
        }
        // RGB-565 is allowed only if the request allows it, has no transformations, and the chosen
        // config is not ALPHA_8.
        return ImageRequestOptions(
            context = request.context,
            config = config,
            colorSpace = request.colorSpace,
            size = size,
            scale = if (size.width == Dimension.Undefined || size.height == Dimension.Undefined) {
                // If either dimension is Undefined, FIT is forced regardless of request.scale.
                Scale.FIT
            } else {
                request.scale
            },
            allowInexactSize = SizeResolver.allowInexactSize(request),
            allowRgb565 = request.allowRgb565 && request.transformations.isEmpty()
                    && config != Bitmap.Config.ALPHA_8,
            premultipliedAlpha = request.premultipliedAlpha,
            diskCacheKey = request.diskCacheKey,
            headers = request.headers,
            tags = request.tags,
            parameters = request.parameters,
            memoryCachePolicy = request.memoryCachePolicy,
            diskCachePolicy = request.diskCachePolicy,
            networkCachePolicy = when {
                // When offline, network caching is disabled whatever the request asked for.
                systemCallbacks.isOnline -> request.networkCachePolicy
                else -> CachePolicy.DISABLED
            }
        )
    }

    fun createRequestDelegate(initialRequest: ImageRequest, job: Job): RequestDelegate {
        val lifecycle = initialRequest.lifecycle
        val target = initialRequest.target

        // ViewProvider targets get a delegate that also holds the loader, request and target.
        // Every other target gets a delegate holding only the lifecycle and job.
        return when (target) {
            is ViewProvider -> ViewTargetRequestDelegate(
                imageLoader,
                initialRequest,
                target,
                lifecycle,
                job
            )
            else -> BaseRequestDelegate(lifecycle, job)
        }
    }
}
