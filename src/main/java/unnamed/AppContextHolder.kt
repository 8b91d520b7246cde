/*
 * Deprecated with an empty message; wraps an Android Context and implements
 * ConfigProvider.LegacyMarker.
 */
package unnamed

import android.content.Context
import kotlin.Deprecated

@Deprecated("")
class AppContextHolder(private val context: Context) : ConfigProvider.LegacyMarker
