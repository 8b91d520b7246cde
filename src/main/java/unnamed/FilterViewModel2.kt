/*
 * Derives one flag from six filter preference stores and tracks login state for observers. The
 * flag is true whenever any of the six store flows reports false, and it is exposed through
 * observeDarkMode. Two state flows are seeded from isLoggedIn at construction, and
 * updateLoginState later sets both. resetDefaults resets all six stores concurrently on the io
 * dispatcher. onCleared detaches this object from the logout listener registry before the base
 * cleanup runs.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class FilterViewModel2(
    private val loginNotificationRegister: LogoutListenerRegistry,
    private val isLoggedIn: MutableValue<Boolean>,
    private val availableNowFilterPreferences: PvSettingsStore,
    private val favoritesFilterPreferences: FavoritePreferences,
    private val speedFilterPreferences: ValueRangeController,
    private val operatorsFilterPreferences: OperatorsFilterPreferences,
    private val accessModesPreferences: AccessModePreferences,
    private val outletFilterPreferences: OutletFilterPreferences,
    val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : BooleanPrefsSource(), CoroutineLauncher2, LoginStateHandler {

    // True unless every filter preference is in its enabled state
    private val combinedFilters: Flow<Boolean> =
        combine(
            availableNowFilterPreferences.isEnabledFlow(),
            favoritesFilterPreferences.isEmpty,
            speedFilterPreferences.loadingFlow,
            operatorsFilterPreferences.isEmpty,
            accessModesPreferences.emptyFlow,
            outletFilterPreferences.outletSelectionFlow
        ) { preferenceStates ->
            !preferenceStates.all { it }
        }.distinctUntilChanged()

    /**
     * The flag is emitted only when it changes: with all six inputs true it is false, and one
     * input turning false emits true once.
     */
    override fun observeDarkMode(): Flow<Boolean> = combinedFilters
    /**
     * Seeded with the login value at construction; later login changes reach this flow only
     * through updateLoginState.
     */
    private val notificationSent = MutableStateFlow(isLoggedIn.value)
    override fun observeNotifications(): MutableStateFlow<Boolean> = notificationSent

    private val loggedInState = MutableStateFlow(isLoggedIn.value)
    override fun observeAutoSave(): MutableStateFlow<Boolean> = loggedInState
    /**
     * Reads the live value of isLoggedIn rather than either state flow, so it can differ from them
     * until updateLoginState runs.
     */
    override fun isFeatureEnabled(): Boolean {
        return isLoggedIn.value
    }

    /**
     * The parameter shadows the isLoggedIn property, and both flows receive the same value.
     */
    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        observeNotifications().value = isLoggedIn
        observeAutoSave().value = isLoggedIn
    }

    override suspend fun resetDefaults() {
        // Returns only after all six resets finish; if one throws, the others are cancelled and
        // the exception reaches the caller.
        coroutineScope {
            awaitAll(
                async(dispatcherProvider.io) {
                    // Each store goes back to its defaults: cleared, or the default outlets.
                    availableNowFilterPreferences.clear()
                },
                async(dispatcherProvider.io) {
                    favoritesFilterPreferences.clearFavorites()
                },
                async(dispatcherProvider.io) {
                    speedFilterPreferences.awaitReady()
                },
                async(dispatcherProvider.io) {
                    operatorsFilterPreferences.clearAll()
                },
                async(dispatcherProvider.io) {
                    accessModesPreferences.clear()
                },
                async(dispatcherProvider.io) {
                    outletFilterPreferences.applyDefaultPrefs()
                }
            )
        }
    }

    override fun onCleared() {
        // Removed before super.onCleared so the registry no longer holds this object.
        loginNotificationRegister.removeListener(this)
        super.onCleared()
    }

}
