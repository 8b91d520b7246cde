package com.google.android.gms.maps

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Stand-in for the Maps SDK's map fragment (see [GoogleMap]): its view is a plain surface of the map's size that
 * hands a tap to the map (a marker under the finger goes to the app's marker listener); [getMapAsync] hands the
 * map over on the main looper, ready, as the SDK does once its renderer has started, unless the view has gone by then.
 */
class SupportMapFragment : Fragment() {
    private val map = GoogleMap {
        val metrics = resources.displayMetrics
        (view?.width?.takeIf { it > 0 } ?: metrics.widthPixels) to (view?.height?.takeIf { it > 0 } ?: metrics.heightPixels)
    }

    private val main = android.os.Handler(android.os.Looper.getMainLooper())

    fun getMapAsync(callback: OnMapReadyCallback) {
        main.post { callback.onMapReady(map) }
    }

    /** As the SDK's map view, once destroyed, calls back no more, what is still pending is dropped. */
    override fun onDestroyView() {
        main.removeCallbacksAndMessages(null)
        map.stop()
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context).also { map.start() }.apply {
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) map.tap(event.x, event.y, 24 * resources.displayMetrics.density)
                true
            }
        }
}
