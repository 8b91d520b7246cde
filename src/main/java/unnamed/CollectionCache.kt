/*
 * Returns the marker collection with this id, creating it when getCollection returns null.
 */
package unnamed

import com.google.maps.android.collections.MarkerManager

fun MarkerManager.getOrCreate(id: String): MarkerManager.Collection =
    (getCollection(id) as MarkerManager.Collection?) ?: (newCollection(id) as MarkerManager.Collection)
