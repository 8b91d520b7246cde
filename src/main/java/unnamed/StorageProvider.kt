package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Hands out single stored text values kept in the app's private preferences; each value is
 * read once when first asked for and streamed from then on.
 */
class StorageProvider(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * The stored text under [key] (the subscription form by default); null when nothing is stored.
     */
    fun storage(key: String = SUBSCRIPTION_FORM_KEY): ValueHolder2<String?> = object : ValueHolder2<String?> {
        private val current = MutableStateFlow(preferences.getString(key, null))

        override suspend fun setValue(newValue: String?) {
            preferences.edit().putString(key, newValue).apply()
            current.value = newValue
        }

        override val value: Flow<String?> = current
    }

    private companion object {
        const val PREFERENCES_NAME = "subscription_storage"
        const val SUBSCRIPTION_FORM_KEY = "subscription_form_state"
    }
}
