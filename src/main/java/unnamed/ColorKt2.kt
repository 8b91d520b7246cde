package unnamed

import androidx.compose.runtime.MutableIntState

/**
 * Wraps value in a mutable int state that callers can read and write.
 */
fun colorOf(value: Int): MutableIntState = createMutableIntState(value)
