/*
 * Drives a consent screen. release fetches the latest consent version into versionState, and
 * watchMessages exposes that version's link. reset submits the stored version and then refreshes
 * the terms check, while initialize logs the user out. Every outcome goes to the two shared event
 * flows that watchRefresh and watchErrors expose. reset needs a successful release first, because
 * it reads versionState's value with !!.
 */
package unnamed

import android.content.Context
import com.lansanor.android.emsp.network.api.consent.models.ConsentVersion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ConsentViewModel2(
    private val consentApi: ConsentApi,
    private val userRepository: AuthRepository,
    private val accountTermsCheckUseCase: ConsentState2,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ScheduledTask(), ProgressFlagTask {

    private val successEvents = createEventFlow<Unit>()
    private val failureEvents = createEventFlow<Unit>()

    private val versionState = MutableStateFlow<ConsentVersion?>(null)
    /**
     * The link flow wraps the state flow, so each collector gets the current version's link and
     * then later ones.
     */
    private val linkFlow = ConsentLinkFlow(versionState)
    override fun watchMessages(): Flow<String> = linkFlow

    override suspend fun initialize(context: Context) {
        // Logout results go to the same success and failure flows used by reset and release.
        when (userRepository.logoutAndClear(context)) {
            is ApiResult.Success -> successEvents.emit(Unit)
            is ApiResult.Failure -> failureEvents.emit(Unit)
        }
    }

    override fun reset() {
        viewModelScope.launch {
            when (consentApi.submitConsent(versionState.value!!.version)) {
                is ApiResult.Success -> {
                    // The terms check is refreshed before the success event is emitted.
                    accountTermsCheckUseCase.refresh()
                    successEvents.emit(Unit)
                }
                is ApiResult.Failure -> failureEvents.emit(Unit)
            }
        }
    }

    override fun watchRefresh() = successEvents
    override fun watchErrors() = failureEvents

    override fun release() {
        viewModelScope.launch {
            when (val result = consentApi.fetchLatestVersion()) {
                is ApiResult.Success -> {
                    // A stored version with no link updates the state but emits nothing to
                    // watchMessages.
                    versionState.value = result.data
                }
                is ApiResult.Failure -> failureEvents.emit(Unit)
            }
        }
    }

    private class ConsentLinkFlow(
        private val upstream: Flow<ConsentVersion?>,
    ) : Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(ConsentLinkCollector(collector))
        }

        // Forwards only the links of versions that are present and have one.
        private class ConsentLinkCollector(
            private val collector: FlowCollector<String>,
        ) : FlowCollector<ConsentVersion?> {

            override suspend fun emit(value: ConsentVersion?) {
                // null is the initial state, before any fetch has succeeded.
                if (value == null) return
                value.link?.let { collector.emit(it) }
            }
        }
    }
}
