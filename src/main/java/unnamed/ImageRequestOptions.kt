/*
 * Holds optional overrides for an image request using Coil types: lifecycle, sizing, a dispatcher
 * for each loading stage, transition, precision, bitmap format, and the memory, disk and network
 * cache policies. Every field is nullable. Equality and hashing are written by hand over all
 * fifteen fields, so two instances with equal fields compare equal and hash alike.
 */
package unnamed

import coil.size.SizeResolver
import coil.size.Scale
import coil.request.CachePolicy
import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import coil.transition.Transition
import kotlinx.coroutines.CoroutineDispatcher

class ImageRequestOptions(
    val lifecycle: Lifecycle?,
    val sizeResolver: SizeResolver?,
    val scale: Scale?,
    val interceptorDispatcher: CoroutineDispatcher?,
    val fetcherDispatcher: CoroutineDispatcher?,
    val decoderDispatcher: CoroutineDispatcher?,
    val transformationDispatcher: CoroutineDispatcher?,
    val transitionFactory: Transition.Factory?,
    val precision: PrecisionMode?,
    val bitmapConfig: Bitmap.Config?,
    val allowHardware: Boolean?,
    val allowRgb565: Boolean?,
    val memoryCachePolicy: CachePolicy?,
    val diskCachePolicy: CachePolicy?,
    val networkCachePolicy: CachePolicy?
) {

    /**
     * Identity returns true at once. Otherwise another ImageRequestOptions is equal only when all
     * fifteen fields match by their own equals, with two nulls counting as a match. Any other type
     * is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ImageRequestOptions) {
            if (lifecycle == other.lifecycle &&
                sizeResolver == other.sizeResolver &&
                scale == other.scale &&
                interceptorDispatcher == other.interceptorDispatcher &&
                fetcherDispatcher == other.fetcherDispatcher &&
                decoderDispatcher == other.decoderDispatcher &&
                transformationDispatcher == other.transformationDispatcher &&
                transitionFactory == other.transitionFactory &&
                precision == other.precision &&
                bitmapConfig == other.bitmapConfig &&
                allowHardware == other.allowHardware &&
                allowRgb565 == other.allowRgb565 &&
                memoryCachePolicy == other.memoryCachePolicy &&
                diskCachePolicy == other.diskCachePolicy &&
                networkCachePolicy == other.networkCachePolicy
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Folds the same fifteen fields in declaration order using the 31 multiplier, with null
     * contributing 0, so equal instances always hash alike. Reordering these lines changes the
     * hash values but keeps that contract.
     */
    override fun hashCode(): Int {
        var result = lifecycle?.hashCode() ?: 0
        result = 31 * result + (sizeResolver?.hashCode() ?: 0)
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + (interceptorDispatcher?.hashCode() ?: 0)
        result = 31 * result + (fetcherDispatcher?.hashCode() ?: 0)
        result = 31 * result + (decoderDispatcher?.hashCode() ?: 0)
        result = 31 * result + (transformationDispatcher?.hashCode() ?: 0)
        result = 31 * result + (transitionFactory?.hashCode() ?: 0)
        result = 31 * result + (precision?.hashCode() ?: 0)
        result = 31 * result + (bitmapConfig?.hashCode() ?: 0)
        result = 31 * result + (allowHardware?.hashCode() ?: 0)
        result = 31 * result + (allowRgb565?.hashCode() ?: 0)
        result = 31 * result + (memoryCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (diskCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (networkCachePolicy?.hashCode() ?: 0)
        return result
    }

}
