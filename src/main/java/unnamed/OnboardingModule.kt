/*
 * Provides the onboarding EnabledFlowProvider as a Koin singleton, backed by a preferences
 * DataStore named "onboarding" that migrates the boolean "onboarding_state" from legacy shared
 * preferences, with false as the given default.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

private val Context.onboardingPreferences by preferencesDataStore(
    "onboarding",
    produceMigrations = { context ->
        listOf(
            getLegacySharedPreferences(context).booleanPreference(
                "onboarding_state",
                false,
            ),
        )
    },
)

val onboardingModule = module {
    single<EnabledFlowProvider> { OnboardingEnabledFlowProvider(androidContext().onboardingPreferences) }
}

object OnboardingModule {
    fun getModule() = onboardingModule
}
