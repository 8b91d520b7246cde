package unnamed

/**
 * A lifecycle owner that also exposes the registry holding its saved state.
 */
interface SavedStateRegistryOwner : LifecycleOwner {

    fun getSavedStateRegistry(): SavedStateRegistry
}
