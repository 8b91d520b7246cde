/*
 * Observable nullable Long state with an on-demand elapsed-millisecond reading.
 */
package unnamed

import androidx.compose.runtime.State

internal interface DurationProvider : State<Long?> {
    fun getElapsedMillis(): Long
}
