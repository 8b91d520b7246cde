package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * [ShownController] on a DataStore: remembers whether the one-time car message was shown. Until
 * [setShown] is called it reads as not shown.
 */
class ShownControllerImpl(
    private val dataStore: DataStore<Preferences>,
) : ShownController {

    private val shownKey = booleanPreferencesKey("message_shown")

    override val visibleFlow: Flow<Boolean> = dataStore.data.map { it[shownKey] ?: false }

    override suspend fun setShown(shown: Boolean) {
        dataStore.edit { it[shownKey] = shown }
    }
}
