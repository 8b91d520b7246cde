package unnamed

import com.lansanor.android.emsp.network.api.consent.models.ConsentVersion

class ConsentViewModel(
    val consentApi: ConsentApi,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : ObservableViewModel(),
    CoroutineLauncher2 {

    override val titleFlow: jj6<String> = createEventFlow<String>()

    override val subtitleFlow: jj6<String> = createEventFlow<String>()

    override val loadingFlow: jj6<Boolean> = createEventFlow<Boolean>()

    override val closeFlow: jj6<Unit> = createEventFlow<Unit>()

    /**
     * Shared by refresh, retry and dismiss: a success emits the version link on titleFlow, a
     * failure emits on closeFlow.
     */
    private fun runConsentAction(
        action: suspend (ConsentApi) -> ApiResult<ConsentVersion>
    ) {
        launchConsentJob(ViewModelScopes.scopeOf(this)) {
            loadingFlow.tryEmit(true)
            try {
                when (val result = action(consentApi)) {
                    is ApiResult.Success -> titleFlow.emit(result.value.link)
                    is ApiResult.Failure -> closeFlow.emit(Unit)
                }
            } finally {
                // In finally so loading is cleared even when the call throws or the job is
                // cancelled.
                loadingFlow.tryEmit(false)
            }
        }
    }

    override fun onRefresh() {
        runConsentAction { consentApi -> consentApi.fetchRefreshVersion() }
    }

    override fun onRetry() {
        runConsentAction { consentApi -> consentApi.fetchRetryVersion() }
    }

    override fun onDismiss() {
        runConsentAction { consentApi -> consentApi.fetchDismissVersion() }
    }

    /**
     * Unlike the other actions, a successful start sends the link to subtitleFlow, not titleFlow.
     */
    override fun onStart() {
        launchConsentJob(ViewModelScopes.scopeOf(this)) {
            loadingFlow.tryEmit(true)
            try {
                when (val result = consentApi.fetchStartVersion()) {
                    is ApiResult.Success -> subtitleFlow.emit(result.value.link)
                    is ApiResult.Failure -> closeFlow.emit(Unit)
                }
            } finally {
                loadingFlow.tryEmit(false)
            }
        }
    }
}
