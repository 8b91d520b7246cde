package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Whether the user has finished the welcome onboarding, kept in the "onboarding" DataStore under
 * the key its legacy preference had.
 */
class OnboardingEnabledFlowProvider(
    dataStore: DataStore<Preferences>,
) : EnabledFlowProvider {

    override val enabledFlow: LoggedInFlowHolder<Boolean> = dataStore.booleanPreference(ONBOARDING_STATE_KEY)

    private companion object {
        const val ONBOARDING_STATE_KEY = "onboarding_state"
    }
}
