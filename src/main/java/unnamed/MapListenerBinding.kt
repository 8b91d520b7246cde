package unnamed

import com.google.android.gms.maps.GoogleMap

// Sets the listener on the map when started and clears it when stopped or reset.
class MapListenerBinding<L : Any>(
    private val map: GoogleMap,
    private val setter: (GoogleMap, L?) -> Unit,
    private val listener: L
) : LifecycleCallbacks {
    /**
     * Every lifecycle step goes through the setter; passing null detaches the listener.
     */
    private fun notifyListener(listenerOrNull: L?) = setter(map, listenerOrNull)

    override fun onStarted() = notifyListener(listener)
    override fun onStopped() = notifyListener(null)
    override fun onReset() = notifyListener(null)
}
