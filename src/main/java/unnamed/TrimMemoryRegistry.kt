package unnamed

/**
 * Allows registering listeners that receive trim-memory levels.
 */
interface TrimMemoryRegistry {

    /**
     * Adds a new [Int] consumer that will be notified on trim-memory events.
     *
     * @param listener The [Int] consumer to be notified.
     */
    fun addOnTrimMemoryListener(listener: kl1<Int>)

    /**
     * Removes an [Int] consumer added with [addOnTrimMemoryListener].
     *
     * @param listener The [Int] consumer to remove.
     */
    fun removeOnTrimMemoryListener(listener: kl1<Int>)
}
