package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow

/**
 * [ShownController] on a DataStore: remembers whether the one-time car message was shown. Until
 * [setShown] is called it reads as not shown.
 */
class ShownControllerImpl(
    dataStore: DataStore<Preferences>,
) : DataStoreValue<Boolean>(dataStore, booleanPreferencesKey("message_shown"), false), ShownController {

    override val visibleFlow: Flow<Boolean> = storedValue

    override suspend fun setShown(shown: Boolean) = store(shown)
}
