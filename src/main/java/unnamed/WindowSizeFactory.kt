package unnamed

import android.content.Context

/**
 * Creates a [WindowSize] from the value [ScreenSizeProvider] reports for [context].
 *
 * @param context Context
 * @return WindowSize
 */
fun create(context: Context): WindowSize {
    val width = ScreenSizeProvider.screenWidth(context)
    // Only the width is used here; height plays no part.
    return WindowSize(width)
}
