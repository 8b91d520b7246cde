/*
 * Holds a map camera position as Compose state and passes position changes to a GoogleMap once one
 * is attached. attachMap links or unlinks the single map: linking pushes the stored position to
 * the map, and unlinking resets isMoving. Position writes and attach calls take the same lock, so
 * they never interleave. The companion Saver keeps only the camera position.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraMoveStartedReason

class CameraPositionState(
  position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0.0f, 0.0f, 0.0f)
) {
  // Moves the attached map, or only stores the position while no map is attached.
  var cameraPosition: CameraPosition
    get() = position
    set(value) {
      synchronized(lock) {
        val map = map
        if (map != null) {
          map.moveCamera(CameraUpdateFactory.newCameraPosition(value))
        } else {
          position = value
        }
      }
    }

  var isMoving: Boolean by mutableStateOf(false)

  private val lock = Unit

  private var map: GoogleMap? by mutableStateOf(null)

  private var pendingListener: MapAttachListener? by mutableStateOf(null)
  private var pendingCallback: Any? by mutableStateOf(null)

  /**
   * If both maps are null, nothing happens; if exactly one is null, the new value replaces the old
   * (an attach or a detach); if both are non-null, it throws, even when the same map is passed
   * again.
   */
  internal fun attachMap(map: GoogleMap?) {
    synchronized(lock) {
      if (this.map != null || map != null) {
        if (this.map == null || map == null) {
          this.map = map
          if (map == null) {
            isMoving = false
          } else {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
          }
          // A pending listener is cleared before it is called, so it fires once and receives the
          // new map or null.
          pendingListener?.let { listener ->
            pendingListener = null
            listener.onMapAttached(map)
          }
        } else {
          throw IllegalStateException(
            "CameraPositionState may only be associated with one GoogleMap at a time"
          )
        }
      }
    }
  }

  internal var cameraMoveReason: CameraMoveStartedReason by mutableStateOf(CameraMoveStartedReason.NO_MOVEMENT_YET)
  internal var position: CameraPosition by mutableStateOf(position)

  internal companion object {
    // Restoring builds a fresh state from the saved position alone, so the map link, isMoving and
    // the move reason return to their defaults.
    val Saver: Saver<CameraPositionState, CameraPosition> =
      Saver(
        save = { it.cameraPosition },
        restore = { saved -> CameraPositionState(saved) }
      )
  }

  private interface MapAttachListener {
    fun onMapAttached(map: GoogleMap?)
  }
}
