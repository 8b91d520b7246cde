/*
 * Keeps charging feature flags and ID strings in a Preferences DataStore, and exposes each one as
 * a LoggedInFlowHolder built by booleanPreference or stringPreference when the repository is
 * created. Callers ask for a holder through the observe methods. observeFeatureDiscovered maps
 * each FeatureDiscovery value to one of the promo or user-research holders and remembers the
 * choice. When a logout is reported, a coroutine in the injected scope clears the whole store on
 * the IO dispatcher.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.FeatureFlags3.FeatureDiscovery

/**
 * Stores charging feature specific items/variables in a DataStore.
 */
internal class ChargingFeatureRepository(
    private val dataStore: DataStore<Preferences>,
    private val coroutineScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider
) :
    ChargingFeatureFlagsDataSource,
    LoginStateHandler {
    /**
     * Creates the repository with the DataStore of the given context.
     */
    constructor(
        context: Context,
        coroutineScope: CoroutineScope,
        dispatcherProvider: DispatcherProvider = DispatcherProvider.default()
    ) :
        this(
            dataStore = context.createDataStore(),
            coroutineScope = coroutineScope,
            dispatcherProvider = dispatcherProvider
        )

    /**
     * The rebooting charger IDs are held as one string under a single key.
     * observeRebootingChargerIds hands out this same holder instance.
     */
    private val rebootingChargerIdsFlow = dataStore.stringPreference(key = Keys.REBOOTING_CHARGER_IDs)

    /**
     * Persist UI state of "PV-optimised charging" feature
     */
    private val pvChargingFeatureDiscoveredFlow = dataStore.booleanPreference(
        key = Keys.PV_CHARGING_FEATURE_DISCOVERED
    )

    /**
     * Persist UI state of "PV-optimised charging" onboarding flow
     */
    private val pvChargingOnboardingDone = dataStore.booleanPreference(
        key = Keys.PV_CHARGING_ONBOARDING_DONE
    )

    // User research (feedback)
    private val remoteChargingInvitationSeen: LoggedInFlowHolder<Boolean> =
        dataStore.booleanPreference(Keys.USER_RESEARCH_REMOTE_CHARGING_INVITATION_SEEN)

    /**
     * The user-research holders record whether an invitation was seen. They are reached only
     * through observeFeatureDiscovered, via the FeedbackToolRemote, FeedbackToolSolar and
     * HomeFeedbackSurvey values.
     */
    private val pvOptimisedChargingInvitationSeen: LoggedInFlowHolder<Boolean> =
        dataStore.booleanPreference(Keys.USER_RESEARCH_PV_OPTIMISED_CHARGING_INVITATION_SEEN)

    private val homeInvitationSeen: LoggedInFlowHolder<Boolean> =
        dataStore.booleanPreference(Keys.USER_RESEARCH_HOME_INVITATION_SEEN)

    // Feature Promos
    private val promoSolarForecastCharging: LoggedInFlowHolder<Boolean> =
        dataStore.booleanPreference(Keys.PROMO_SOLAR_FORECAST_CHARGING)

    /**
     * The promo holders back the SolarForecastCharging, SolarSurplusCharging,
     * PriceOptimizedCharging and VehicleConnection discovery entries.
     */
    private val promoSurplusCharging: LoggedInFlowHolder<Boolean> =
        dataStore.booleanPreference(Keys.PROMO_SURPLUS_CHARGING)

    private val promoPriceOptimizedCharging: LoggedInFlowHolder<Boolean> =
        dataStore.booleanPreference(Keys.PROMO_PRICE_OPTIMIZED_CHARGING)

    private val promoVehicleConnection: LoggedInFlowHolder<Boolean> =
        dataStore.booleanPreference(Keys.PROMO_VEHICLE_CONNECTION)

    /**
     * The charging session widget IDs are stored as a single string preference, in the same way as
     * the rebooting charger IDs.
     */
    private val chargingSessionWidgetIds: LoggedInFlowHolder<String> =
        dataStore.stringPreference(key = Keys.CHARGING_SESSION_WIDGET_IDs)

    /**
     * MutablePreferences.clear removes every entry in this DataStore within one edit transaction.
     * This includes values under keys that are not listed in Keys.
     */
    private suspend fun clearDataStore() {
        dataStore.edit {
            it
                .clear()
        }
    }

    /**
     * Only a logout does any work; a login leaves the stored values untouched. The clear is
     * launched rather than awaited, so this function returns before the data is removed. The clear
     * runs only while coroutineScope is still active.
     */
    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        if (isLoggedIn.not()) {
            coroutineScope.launch(dispatcherProvider.io) {
                clearDataStore()
            }
        }
    }

    // Keys for Preferences in DataStore
    private object Keys {
        /**
         * These strings are the names the values are saved under. Renaming one means a read no
         * longer finds the value saved under the old name.
         */
        const val PV_CHARGING_FEATURE_DISCOVERED = "pv_charging_feature_discovered"
        const val PV_CHARGING_ONBOARDING_DONE = "pv_charging_onboarding_done"

        const val USER_RESEARCH_REMOTE_CHARGING_INVITATION_SEEN =
            "user_research_remote_charging_invitation_seen"

        const val USER_RESEARCH_PV_OPTIMISED_CHARGING_INVITATION_SEEN =
            "user_research_pv_optimised_charging_invitation_seen"

        const val USER_RESEARCH_HOME_INVITATION_SEEN =
            "user_research_home_invitation_seen"

        const val PROMO_SOLAR_FORECAST_CHARGING =
            "promo_solar_forecast_charging"

        const val PROMO_SURPLUS_CHARGING =
            "promo_surplus_charging"

        const val PROMO_PRICE_OPTIMIZED_CHARGING =
            "promo_price_optimized_charging"

        const val PROMO_VEHICLE_CONNECTION =
            "promo_vehicle_connection"

        const val REBOOTING_CHARGER_IDs = "rebooting_charger_ids"

        const val CHARGING_SESSION_WIDGET_IDs =
            "charging_session_widget_ids"
    }

    /**
     * The when is used as a value and has no else branch. Any new FeatureDiscovery value must
     * therefore be mapped here before the code compiles. The cache is filled on the first call for
     * each feature, after construction, so the later declaration of featureDiscoveryCache is
     * already initialised.
     */
    override fun observeFeatureDiscovered(featureDiscovery: FeatureDiscovery): LoggedInFlowHolder<Boolean> {
        return featureDiscoveryCache.getOrPut(key = featureDiscovery) {
            when (featureDiscovery) {
                FeatureDiscovery.SolarForecastCharging -> promoSolarForecastCharging
                FeatureDiscovery.SolarSurplusCharging -> promoSurplusCharging
                FeatureDiscovery.PriceOptimizedCharging -> promoPriceOptimizedCharging
                FeatureDiscovery.FeedbackToolRemote -> remoteChargingInvitationSeen
                FeatureDiscovery.FeedbackToolSolar -> pvOptimisedChargingInvitationSeen
                FeatureDiscovery.HomeFeedbackSurvey -> homeInvitationSeen
                FeatureDiscovery.VehicleConnection -> promoVehicleConnection
            }
        }
    }

    /**
     * Caches the holder per feature, so the same holder is always returned for a given feature
     */
    private val featureDiscoveryCache =
        mutableMapOf<FeatureDiscovery, LoggedInFlowHolder<Boolean>>()

    /**
     * Observe the IDs of the rebooting chargers
     */
    override fun observeRebootingChargerIds(): LoggedInFlowHolder<String> {
        return rebootingChargerIdsFlow
    }

    /**
     * Observe whether the "PV-optimised charging" onboarding is done
     */
    override fun observePvChargingOnboardingDone(): LoggedInFlowHolder<Boolean> {
        return pvChargingOnboardingDone
    }
}
