package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow

/**
 * The charging feature items [ChargingFeatureRepository] keeps: which feature promotions and
 * user research invitations the user has seen, the rebooting chargers and whether the PV
 * charging onboarding is done. The seen features are also read and marked as a
 * [PreferenceRepository].
 */
internal interface ChargingFeatureFlagsDataSource : PreferenceRepository {

    fun observeFeatureDiscovered(featureDiscovery: FeatureFlags3.FeatureDiscovery): LoggedInFlowHolder<Boolean>

    fun observeRebootingChargerIds(): LoggedInFlowHolder<String>

    fun observePvChargingOnboardingDone(): LoggedInFlowHolder<Boolean>

    override fun observePreference(preference: FeatureFlags3.FeatureDiscovery): Flow<Boolean> =
        observeFeatureDiscovered(preference).value

    /**
     * Marks the feature as seen.
     */
    override suspend fun setPreference(preference: FeatureFlags3.FeatureDiscovery) {
        observeFeatureDiscovered(preference).setValue(true)
    }
}

private val Context.chargingFeaturePreferences: DataStore<Preferences> by preferencesDataStore("charging_feature")

/**
 * The DataStore of [ChargingFeatureRepository].
 */
internal fun Context.createDataStore(): DataStore<Preferences> = chargingFeaturePreferences
