package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.consent.models.ConsentVersion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A view model over the user's terms and conditions consents: the subscription terms dialog
 * shows [termsUrl], accepts through [acceptTerms] or logs the user out through [onLogoutClicked].
 */
abstract class TermsViewModel : BaseViewModel5() {

    /** The signed-in user's email, shown beside the logout action. */
    abstract val termsText: Flow<String>

    /** Whether the dialog may be closed without accepting (true once the terms are handled). */
    abstract val cancelableFlow: Flow<Boolean>

    /** Link of the latest terms document. */
    abstract val termsUrl: Flow<String>

    /** Emitted once the terms are accepted. */
    abstract val dismissEvent: Flow<Unit>

    /** Emitted when loading or accepting the terms failed. */
    abstract val closeEvent: Flow<Unit>

    abstract val loadingFlow: Flow<Boolean>

    /** Emitted after the logout, to leave the dialog for the start of the app. */
    abstract val navigationEvent: Flow<Unit>

    abstract fun load()

    abstract fun acceptTerms()

    abstract fun onLogoutClicked(context: Context)
}

/**
 * The subscription terms dialog's name for [TermsViewModel].
 */
typealias TermsAndConditionsViewModel = TermsViewModel

/**
 * [TermsViewModel] on the consent API, the subscription terms guard and the signed-in user.
 */
class TermsViewModelImpl(
    private val consentApi: ConsentApi,
    private val subscriptionTermsGuard: Config,
    private val userRepository: AuthRepository
) : TermsViewModel() {

    private val version = MutableStateFlow<ConsentVersion?>(null)
    private val email = MutableStateFlow<String?>(null)
    private val cancelable = MutableStateFlow(false)
    private val loading = MutableStateFlow(false)
    private val dismissEvents = createEventFlow<Unit>()
    private val closeEvents = createEventFlow<Unit>()
    private val navigationEvents = createEventFlow<Unit>()

    override val termsText: Flow<String> = email.filterNotNull()
    override val cancelableFlow: Flow<Boolean> = cancelable
    override val termsUrl: Flow<String> = version.filterNotNull().map { it.link }
    override val dismissEvent: Flow<Unit> = dismissEvents
    override val closeEvent: Flow<Unit> = closeEvents
    override val loadingFlow: Flow<Boolean> = loading
    override val navigationEvent: Flow<Unit> = navigationEvents

    override fun load() {
        viewModelScope.launch {
            loading.value = true
            try {
                cancelable.value = subscriptionTermsGuard.isTermsHandled()
                userRepository.fetchCurrentUser().valueIfSuccessfulOrNull()?.let { email.value = it.email }
                when (val result = consentApi.fetchLatestVersion()) {
                    is ApiResult.Success -> version.value = result.value
                    is ApiResult.Failure -> closeEvents.emit(Unit)
                }
            } finally {
                loading.value = false
            }
        }
    }

    override fun acceptTerms() {
        val current = version.value ?: return
        viewModelScope.launch {
            loading.value = true
            try {
                when (consentApi.submitConsent(current.version)) {
                    is ApiResult.Success -> {
                        // The guard asks the backend again at its next check.
                        subscriptionTermsGuard.clear()
                        dismissEvents.emit(Unit)
                    }
                    is ApiResult.Failure -> closeEvents.emit(Unit)
                }
            } finally {
                loading.value = false
            }
        }
    }

    override fun onLogoutClicked(context: Context) {
        viewModelScope.launch {
            loading.value = true
            try {
                userRepository.logoutAndClear(context)
                subscriptionTermsGuard.clear()
                navigationEvents.emit(Unit)
            } finally {
                loading.value = false
            }
        }
    }
}
