package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class FilterViewModel2(
    private val loginNotificationRegister: ApiClient,
    private val isLoggedIn: MutableValue<Boolean>,
    private val availableNowFilterPreferences: PvSettingsStore,
    private val favoritesFilterPreferences: FavoritePreferences,
    private val speedFilterPreferences: PreferencesStore,
    private val operatorsFilterPreferences: OperatorsFilterPreferences,
    private val accessModesPreferences: AccessModePreferences,
    private val outletFilterPreferences: OutletFilterPreferences,
    val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : BooleanPrefsSource(), CoroutineLauncher2, ChannelSubscriber {

    // True unless every filter preference is in its enabled state
    private val combinedFilters: Flow<Boolean> =
        combine(
            availableNowFilterPreferences.isEnabledFlow(),
            favoritesFilterPreferences.isEnabledFlow(),
            speedFilterPreferences.isEnabledFlow(),
            operatorsFilterPreferences.isEnabledFlow(),
            accessModesPreferences.isEnabledFlow(),
            outletFilterPreferences.isEnabledFlow()
        ) { preferenceStates ->
            !preferenceStates.all { it }
        }.distinctUntilChanged()

    /**
     * Emits only after all six preference flows have emitted once, then only on change.
     */
    override fun observeDarkMode(): Flow<Boolean> = combinedFilters
    /**
     * Both flows start from the login value at construction and do not follow later changes to
     * isLoggedIn.
     */
    private val notificationSent = MutableStateFlow(isLoggedIn.value)
    override fun observeNotifications(): MutableStateFlow<Boolean> = notificationSent

    private val loggedInState = MutableStateFlow(isLoggedIn.value)
    override fun observeAutoSave(): MutableStateFlow<Boolean> = loggedInState
    /**
     * Reads the live value, unlike the flows seeded at construction.
     */
    override fun isFeatureEnabled(): Boolean {
        return isLoggedIn.value
    }

    /**
     * The parameter shadows the property; only the two flows are updated here.
     */
    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        observeNotifications().value = true
        observeAutoSave().value = isLoggedIn
    }

    override suspend fun resetDefaults() {
        // Runs the six resets in parallel on io; one failure cancels the rest and is rethrown.
        coroutineScope {
            awaitAll(
                async(dispatcherProvider.io) {
                    // This store is cleared; the others reload their preferences.
                    availableNowFilterPreferences.clear()
                },
                async(dispatcherProvider.io) {
                    favoritesFilterPreferences.loadPreferences()
                },
                async(dispatcherProvider.io) {
                    speedFilterPreferences.loadPreferences()
                },
                async(dispatcherProvider.io) {
                    operatorsFilterPreferences.loadPreferences()
                },
                async(dispatcherProvider.io) {
                    accessModesPreferences.loadPreferences()
                },
                async(dispatcherProvider.io) {
                    outletFilterPreferences.loadPreferences()
                }
            )
        }
    }

    override fun onCleared() {
        loginNotificationRegister.addListener(this)
        super.onCleared()
    }

}
