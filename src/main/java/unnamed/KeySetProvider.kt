package unnamed

/**
 * Represents a provider for a set of keys.
 */
interface KeySetProvider {

    /**
     * Retrieves a set of keys.
     *
     * @return A set of keys, each represented as a string.
     */
    fun getKeys(): Set<String>
}
