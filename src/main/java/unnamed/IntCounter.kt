package unnamed

import androidx.compose.runtime.State

/**
 * A 32-bit signed integer counter value.
 */
public interface IntCounter : State<Int> {
    /**
     * The count.
     */
    public val count: Int
}
