package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConnectivityStatusFlow(private val networkStatusTracker: ValueProvider2) : BaseViewModel2() {

  /**
   * The flow and the current value both map through isOffline.
   */
  override val isLoadingFlow: Flow<Boolean> = networkStatusTracker.getFlow().map { it.isOffline() }

  override val isLoading: Boolean
    get() = networkStatusTracker.getCurrent().isOffline()

}
