package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * User settings kept in the store that carries the values migrated from the legacy
 * SharedPreferences. Each setting is read as a flow and written through [Preference.set].
 */
interface UserPreferences : LoginStateHandler {

    /**
     * Whether the expired-subscription dialog has already been handled; false until set.
     */
    fun expiredSubscriptionHandled(): Preference<Boolean>

    /**
     * One stored setting.
     */
    interface Preference<T> {
        val value: Flow<T>

        suspend fun set(newValue: T)
    }
}
