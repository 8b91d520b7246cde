/*
 * Passes the index to colorOf and returns its MutableIntState as is.
 */
package unnamed

import androidx.compose.runtime.MutableIntState

fun lookup(index: Int): MutableIntState = colorOf(index)
