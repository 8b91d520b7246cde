/*
 * Requires subclasses to expose loading state both as a flow and as a current value.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class BaseViewModel2 : BaseViewModel5() {
    abstract val isLoadingFlow: Flow<Boolean>
    abstract val isLoading : Boolean

}
