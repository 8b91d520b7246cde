package unnamed

import androidx.core.util.Consumer

/**
 * Allows registering listeners that receive trim-memory levels.
 */
interface TrimMemoryRegistry {

    /**
     * Adds a new [Int] consumer that will be notified on trim-memory events.
     *
     * @param listener The [Int] consumer to be notified.
     */
    fun addOnTrimMemoryListener(listener: Consumer<Int>)

    /**
     * Removes an [Int] consumer added with [addOnTrimMemoryListener].
     *
     * @param listener The [Int] consumer to remove.
     */
    fun removeOnTrimMemoryListener(listener: Consumer<Int>)
}
