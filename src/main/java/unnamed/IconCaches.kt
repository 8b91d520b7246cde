/*
 * Builds map marker descriptors from drawable resources and keeps them in two LRU caches, one
 * keyed by drawable id and one by drawable id plus scale. Both public suspend functions move to
 * the IO dispatcher, look in their cache, and on a miss decode the drawable to a bitmap, rescale
 * it if asked, wrap it and store it. Both caches are created lazily on first use.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import kotlin.math.roundToInt

object IconCaches {

    private val maxCacheSize = (Runtime.getRuntime().maxMemory() / 1024).toInt()

    // One eighth of the available memory, in kilobytes
    private val cacheSize = maxCacheSize / 8

    private val iconCache by lazy { createIconCache() }
    private fun createIconCache() = LruCache<Int, BitmapDescriptor>(cacheSize)

    suspend fun getIconDescriptor(
        context: Context,
        drawableId: Int
    ) = withContext(Dispatchers.IO) {
        iconCache.getOrCreate(drawableId) { createDescriptor(context, drawableId) }
    }

    private val scaledIconCache by lazy { createScaledIconCache() }
    private fun createScaledIconCache() = LruCache<String, BitmapDescriptor>(cacheSize)

    suspend fun getScaledIconDescriptor(
        context: Context,
        drawableId: Int,
        scale: Float
    ) = withContext(Dispatchers.IO) {
        // Distinct scales give distinct entries; drawable 42 at scale 1.5 is keyed "42-1.5".
        val key = "$drawableId-$scale"
        scaledIconCache.getOrCreate(key) { createScaledDescriptor(context, drawableId, scale) }
    }

    private fun createDescriptor(context: Context, drawableId: Int): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(decodeIcon(context, drawableId))

    private fun createScaledDescriptor(
        context: Context,
        drawableId: Int,
        scale: Float
    ): BitmapDescriptor {
        val icon = decodeIcon(context, drawableId)
        val scaledIcon =
            Bitmap.createScaledBitmap(
                icon,
                (icon.width * scale).roundToInt(),
                (icon.height * scale).roundToInt(),
                true
            )
        return BitmapDescriptorFactory.fromBitmap(scaledIcon)
    }

    private fun decodeIcon(context: Context, drawableId: Int): Bitmap {
        // Throws if the resource lookup returns null instead of a drawable.
        val drawable = ResourcesCompat.getDrawable(context.resources, drawableId, null)!!
        return drawable.toBitmap()
    }

    /**
     * On a miss, create runs outside any lock, so concurrent callers with the same key may each
     * build an item, and the last put stays cached.
     */
    private fun <T, R> LruCache<T, R>.getOrCreate(id: T, create: () -> R) =
        this[id] ?: run {
            val item = create()
            put(id, item)
            item
        }
}
