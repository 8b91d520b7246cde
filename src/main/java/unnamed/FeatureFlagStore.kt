/*
 * Abstract ViewModelBase subclass that checks a named flag on demand and streams state and names.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class FeatureFlagStore : ViewModelBase() {

    abstract suspend fun checkEnabled(
        name: String,
    ): Boolean

    abstract fun observeState(): Flow<Boolean>

    abstract fun observeNames(): Flow<String>

}
