package unnamed

import android.content.Context

/**
 * The app's image loader settings, made by [ImageLoaderProvider.newImageLoader]: the application
 * context and whether images fade in when loaded.
 */
class AppImageLoader private constructor(
    val context: Context,
    val crossfade: Boolean
) {
    class Builder(context: Context) {
        private val context: Context = context.applicationContext ?: context
        private var crossfade: Boolean = false

        fun crossfade(enable: Boolean): Builder = apply { crossfade = enable }

        fun build(): AppImageLoader = AppImageLoader(context, crossfade)
    }
}
