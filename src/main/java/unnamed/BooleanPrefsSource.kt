/*
 * Abstract view-model base exposing three boolean flows, a synchronous feature check and a
 * suspending reset.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class BooleanPrefsSource : ViewModelBase() {
    abstract fun observeAutoSave(): Flow<Boolean>

    abstract fun observeDarkMode(): Flow<Boolean>

    abstract fun observeNotifications(): Flow<Boolean>

    abstract fun isFeatureEnabled(): Boolean

    abstract suspend fun resetDefaults()
}
