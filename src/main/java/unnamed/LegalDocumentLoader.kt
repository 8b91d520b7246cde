/*
 * When constructed, loads the consent version for the given document type and reports through
 * three event flows: loading goes true before the request and false after it, the link is emitted
 * only on success, and the error flag carries whether the result was a failure.
 */
package unnamed

import com.lansanor.android.emsp.network.api.consent.models.ConsentVersion
import com.lansanor.charging.legal.ui.LegalDocumentType
import androidx.lifecycle.viewModelScope

class LegalDocumentLoader(
    val type: LegalDocumentType,
    private val consentApi: ConsentApi2,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : LegalDocumentViewModel(), CoroutineLauncher2 {

    override val linkFlow = createEventFlow<String>()
    override val loadingFlow = createEventFlow<Boolean>()
    override val errorFlow = createEventFlow<Boolean>()

    init {
        loadConsent()
    }

    override fun loadConsent() {
        launchInScope(viewModelScope) {
            loadingFlow.tryEmit(true)
            try {
                val result = when (type) {
                    LegalDocumentType.TermsAccount -> consentApi.fetchLatestVersion()
                    LegalDocumentType.TermsSubscription -> consentApi.fetchTermsSubscription()
                    LegalDocumentType.Privacy -> consentApi.fetchDefaultVersion()
                }
                (result as? ApiResult.Success<ConsentVersion>)?.let { consent ->
                    linkFlow.emit(consent.data.link)
                }
                errorFlow.emit(result is ApiResult.Failure)
            } finally {
                // This sits in finally, so loading is reset to false even when the fetch throws.
                loadingFlow.tryEmit(false)
            }
        }
    }
}
