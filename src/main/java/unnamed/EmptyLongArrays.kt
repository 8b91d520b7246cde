/*
 * Defines a shared zero-length LongArray and a private, empty MutableLongSet.
 */
package unnamed

import androidx.collection.MutableLongSet

private val defaultOptions = MutableLongSet(0)

val EMPTY_LONGS = LongArray(0)
