/*
 * Abstract view-model base with a suspending enabled fetch and name, enabled and visible flows.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class PrefsDataSource : ViewModelBase() {
    abstract suspend fun fetchEnabled(): Boolean

    abstract fun observeName(): Flow<String>

    abstract fun observeEnabled(): Flow<Boolean>

    abstract fun observeVisible(): Flow<Boolean>
}
