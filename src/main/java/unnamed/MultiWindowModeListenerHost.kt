package unnamed

import androidx.core.app.MultiWindowModeChangedInfo
import androidx.core.util.Consumer

/**
 * Allows adding and removing listeners for multi-window mode changes.
 */
interface MultiWindowModeListenerHost {
    /**
     * Registers a callback to be invoked when [MultiWindowModeChangedInfo] information has been updated.
     *
     * @param listener a callback to be invoked when [MultiWindowModeChangedInfo] information has been updated
     */
    public abstract fun addOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangedInfo>)

    /**
     * Unregisters a callback that was previously set by [addOnMultiWindowModeChangedListener].
     *
     * @param listener the callback to remove
     */
    public abstract fun removeOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangedInfo>)
}
