/*
 * Declares a view model contract that takes published results and exposes them as a flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class ResultHolder : ViewModelBase() {

    abstract fun publishResult(result: PublishedResult)

    abstract val resultFlow: Flow<PublishedResult>
}
