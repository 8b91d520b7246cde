package unnamed

/**
 * `ViewModelStore` class is a storage location for [ViewModel]s. It provides a convenient way to store, manage, and retrieve [ViewModel]s.
 * It allows storing and associating a [ViewModel] with a specific key. Additionally, it clears all [ViewModel]s
 * when the store is cleared.
 */
open class ViewModelStore {
    private val viewModels: MutableMap<String, ViewModel> = mutableMapOf()

    /**
     * Clears all the [ViewModel]s stored in the associated store.
     */
    fun clear() {
        // Every stored ViewModel is cleared before the map is emptied, so none is dropped
        // uncleared.
        for (vm in viewModels.values) {
            vm.clear()
        }
        viewModels.clear()
    }

    /**
     * Returns the [ViewModel] associated with the given [key] from this [ViewModelStore].
     * @param key the key used to associate the [ViewModel].
     * @return the [ViewModel] associated with the given key, or `null` if no [ViewModel] is found for the given key.
     */
    operator fun get(key: String): ViewModel? = viewModels[key]

    /**
     * Retrieves a set of keys associated with [ViewModel]s stored in the [ViewModelStore].
     * @return a set of keys corresponding to the [ViewModel]s stored in the store.
     */
    fun keys(): Set<String> = HashSet(viewModels.keys)

    /**
     * Replacing a key clears the ViewModel stored there before. Putting the same instance again
     * under its key clears that instance.
     */
    fun put(key: String, viewModel: ViewModel) {
        viewModels.put(key, viewModel)?.clear()
    }
}
