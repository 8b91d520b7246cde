package unnamed

import com.google.maps.android.compose.IndoorStateChangeListener

/**
 * Relies on the default implementations of [IndoorStateChangeListener].
 */
object IndoorLevelListener : IndoorStateChangeListener {

}
