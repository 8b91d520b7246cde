/*
 * Builds a Coil ImageLoader with default builder settings.
 */
package unnamed

import android.content.Context
import coil.ImageLoader

fun createClient(context: Context): ImageLoader {
    return ImageLoader.Builder(context).build()
}
