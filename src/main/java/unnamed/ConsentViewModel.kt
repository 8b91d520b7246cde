/*
 * Runs consent API requests in viewModelScope and reports their outcome through shared event
 * flows. Each request sets loadingFlow to true before the call and to false after it. A successful
 * result emits its link, and a failure emits on closeFlow. onRefresh, onRetry and onDismiss send
 * the latest version's link to titleFlow, while onStart sends the default version's link to
 * subtitleFlow.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.consent.models.ConsentVersion
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ConsentViewModel(
    val consentApi: ConsentApi,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : ObservableViewModel(),
    CoroutineLauncher2 {

    override val titleFlow: MutableSharedFlow<String> = createEventFlow<String>()

    override val subtitleFlow: MutableSharedFlow<String> = createEventFlow<String>()

    override val loadingFlow: MutableSharedFlow<Boolean> = createEventFlow<Boolean>()

    override val closeFlow: MutableSharedFlow<Unit> = createEventFlow<Unit>()

    /**
     * This is the shared path for the latest-version actions. It passes the injected consentApi to
     * the action, so callers only choose which request to make.
     */
    private fun runConsentAction(
        action: suspend (ConsentApi) -> ApiResult<ConsentVersion>
    ) {
        launchInScope(viewModelScope) {
            loadingFlow.tryEmit(true)
            try {
                when (val result = action(consentApi)) {
                    is ApiResult.Success -> titleFlow.emit(result.value.link)
                    is ApiResult.Failure -> closeFlow.emit(Unit)
                }
            } finally {
                // This runs in finally so loading is cleared even when the action throws or the
                // coroutine is cancelled. Without it, the indicator would stay on.
                loadingFlow.tryEmit(false)
            }
        }
    }

    /**
     * onRefresh, onRetry and onDismiss all make the same fetchLatestVersion request and emit the
     * same way.
     */
    override fun onRefresh() {
        runConsentAction { consentApi -> consentApi.fetchLatestVersion() }
    }

    override fun onRetry() {
        runConsentAction { consentApi -> consentApi.fetchLatestVersion() }
    }

    override fun onDismiss() {
        runConsentAction { consentApi -> consentApi.fetchLatestVersion() }
    }

    /**
     * Unlike the other actions, this one calls fetchDefaultVersion and routes success to
     * subtitleFlow instead of titleFlow.
     */
    override fun onStart() {
        launchInScope(viewModelScope) {
            loadingFlow.tryEmit(true)
            try {
                when (val result = consentApi.fetchDefaultVersion()) {
                    is ApiResult.Success -> subtitleFlow.emit(result.value.link)
                    is ApiResult.Failure -> closeFlow.emit(Unit)
                }
            } finally {
                loadingFlow.tryEmit(false)
            }
        }
    }
}
