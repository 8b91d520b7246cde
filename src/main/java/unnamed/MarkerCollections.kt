package unnamed

import com.google.maps.android.collections.MarkerManager

/**
 * The collection named [id]; created on first use.
 */
fun MarkerManager.markerCollection(id: String): MarkerManager.Collection = getOrCreate(id)
