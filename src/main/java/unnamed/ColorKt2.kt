/*
 * Wraps an Int in a mutable Compose int state holder.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

fun colorOf(value: Int): MutableIntState = mutableIntStateOf(value)
