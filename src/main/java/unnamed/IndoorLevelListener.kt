package unnamed

import com.google.maps.android.compose.IndoorStateChangeListener as IndoorStateListener

/**
 * Relies on the default implementations of [IndoorStateListener].
 */
object IndoorLevelListener : IndoorStateListener {

}
