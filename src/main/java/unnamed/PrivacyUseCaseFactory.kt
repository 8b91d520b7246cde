package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.UserState.Version

/**
 * This key is only read here, as the legacy fallback.
 */
private val HasSetPreferencesKey = booleanPreferencesKey("privacy_has_set_preferences")
private val HasSetPreferencesForVersionKey =
    intPreferencesKey("privacy_has_set_preferences_for_version")
private val Context.privacyDataStore by preferencesDataStore("privacy")

/**
 * Creates a [PrivacyUseCase] instance from a [DataStore].
 *
 * @param dataStore The DataStore to use for persisting privacy settings.
 * @param currentPreferencesVersion The current version of privacy preferences.
 *
 * @param legacyVersion When user has set the preferences but no version, this is used as a fallback.
 */
fun create(
    dataStore: DataStore<Preferences>,
    currentPreferencesVersion: Version,
    legacyVersion: Version = Version(1)
): PrivacyUseCase {
    return object : PrivacyUseCase {
        override fun userState(): Flow<UserState> = dataStore.data.map { preferences ->
            val hasSetPreferences =
                preferences[HasSetPreferencesKey] ?: false
            val preferencesVersion =
                preferences[HasSetPreferencesForVersionKey]?.let(::Version)
            // A stored version wins over the legacy flag; the flag alone maps to legacyVersion,
            // and neither key present means Unknown.
            when {
                preferencesVersion != null -> preferencesVersion
                hasSetPreferences -> legacyVersion
                else -> UserState.Unknown
            }

        }

        override suspend fun setPrivacy(provider: AnalyticsProvider, value: Boolean) {
            dataStore.edit { preferences ->
                preferences[provider.preferencesKey()] = value
                // Any single provider write stamps the current version, so userState reports it
                // after the first setPrivacy even if other providers were never set.
                preferences[HasSetPreferencesForVersionKey] = currentPreferencesVersion.version
            }
        }

        /**
         * A provider with no stored key reads as false.
         */
        override fun observeProviders(vararg providers: AnalyticsProvider): Flow<Map<AnalyticsProvider, Boolean>> =
            dataStore.data.map { prefs ->
                providers.associateWith { tool ->
                    prefs[tool.preferencesKey()] ?: false
                }
            }
    }
}

/**
 * Creates a [PrivacyUseCase] instance from a [Context].
 *
 * @param context The Context to use for DataStore access.
 * @param privacyVersionProvider The provider for the current privacy version.
 */
fun createForContext(context: Context, privacyVersionProvider: PrivacyStore): PrivacyUseCase =
    create(
        context.privacyDataStore,
        privacyVersionProvider.version()
    )


private fun AnalyticsProvider.preferencesKey(): Preferences.Key<Boolean> {
    // Names differing only in case share one key, e.g. "Crash" and "CRASH" both map to
    // "privacy_tool_crash_enabled".
    val normalized = name.lowercase()
    return booleanPreferencesKey("privacy_tool_${normalized}_enabled")
}


/**
 * Observes whether a specific provider is enabled.
 *
 * @param provider The provider to observe
 * @return Flow emitting the enabled state
 */
fun PrivacyUseCase.isProviderEnabled(provider: AnalyticsProvider): Flow<Boolean> =
    observeProviders(provider).map { it.getValue(provider) }


/**
 * Sets [value] for every given provider concurrently and waits until all are stored.
 */
suspend fun PrivacyUseCase.setAllPrivacy(
    providers: Array<out AnalyticsProvider>,
    value: Boolean
) {
    // Each setPrivacy is its own edit. If one fails, the others are cancelled, but edits already
    // committed stay stored.
    coroutineScope {
        providers.map { provider ->
            async {
                setPrivacy(provider, value)
            }
        }.awaitAll()
    }
}
