/*
 * Turns the map-ready callback into a coroutine result: once the map is ready, the waiting
 * continuation resumes with that GoogleMap.
 */
package com.lansanor.android.emsp.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import kotlinx.coroutines.CancellableContinuation

internal class MapReadyCallbackB(
    continuation: CancellableContinuation<GoogleMap>
) : OnMapReadyCallback {

    private val continuation = continuation

    override fun onMapReady(gmap: GoogleMap) {
        continuation.resumeWith(Result.success(gmap))
    }
}
