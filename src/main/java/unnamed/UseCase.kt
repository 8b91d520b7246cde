package unnamed

/**
 * A use case that follows the screen's start and stop; both do nothing unless overridden.
 */
interface UseCase {

    fun onStart() {}

    fun onStop() {}
}

/**
 * A use case whose flows follow the screen's pause and destruction; both do nothing unless
 * overridden.
 */
interface FlowUseCase {

    fun onPause() {}

    fun onDestroy() {}
}

/**
 * A use case of one charger that handles the dashboard features the user taps.
 */
interface ChargerUseCase {

    suspend fun handleTag(tag: DashboardFeature)
}
