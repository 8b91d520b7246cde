/*
 * Abstract view model whose subclasses supply title, subtitle, loading and close flows and start,
 * refresh, retry and dismiss handlers.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

internal abstract class ObservableViewModel : BaseViewModel5() {

    abstract val titleFlow: Flow<String>
    abstract val subtitleFlow: Flow<String>
    abstract val loadingFlow: Flow<Boolean>

    abstract fun onRefresh()
    abstract fun onRetry()
    abstract fun onStart()
    abstract fun onDismiss()
    abstract val closeFlow: Flow<Unit>

}
