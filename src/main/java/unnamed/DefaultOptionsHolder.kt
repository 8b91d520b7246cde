/*
 * A single MapUiSettings built with all of its constructor defaults.
 */
package unnamed

import com.google.maps.android.compose.MapUiSettings

val default = MapUiSettings()
