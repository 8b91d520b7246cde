/*
 * Resumes a suspended coroutine with the GoogleMap once the map reports ready, so callers can
 * await the map instead of handling a callback.
 */
package com.lansanor.android.emsp.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import kotlinx.coroutines.CancellableContinuation

internal class MapReadyResumer(
    continuation: CancellableContinuation<GoogleMap>
) : OnMapReadyCallback {

    private val continuation = continuation

    override fun onMapReady(gmap: GoogleMap) {
        continuation.resumeWith(Result.success(gmap))
    }

}
