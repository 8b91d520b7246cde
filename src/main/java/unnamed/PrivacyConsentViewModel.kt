/*
 * Keeps the privacy screen's state in one MutableStateFlow: three analytics opt-in flags and
 * whether account deletion is allowed. refreshConsentState fills that state from the first value
 * of each provider flow and of a derived subscription flow. The set methods change only the local
 * copy, so applyConsent must run afterward to pass the flags to the registrar. The remaining
 * methods forward to the deletion use case or the account repository and reduce each result to a
 * Boolean.
 */
package unnamed

import android.content.Context
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class PrivacyConsentViewModel(
    private val privacyRegistrar: PrivacyUseCase,
    private val dataDeletionUseCase: DataDeletionUseCase,
    private val walletRepository: WalletRepository,
    private val timeProvider: TimeProvider,
    private val userRepository: AuthRepository
) : PrivacyConsentViewModelBase() {

    override val consentState: MutableStateFlow<SettingsViewState> = MutableStateFlow(
        SettingsViewState()
    )

    /**
     * Each collection subscribes to walletRepository.state and maps every emitted state to a
     * Boolean. refreshConsentState uses only the first mapped value.
     */
    private val activeSubscription: Flow<Boolean> =
        ActiveSubscriptionFlow(walletRepository.state, this)

    /**
     * Returns the instant three calendar months before timeProvider's time. Calendar.add clamps a
     * day that does not exist in the target month to that month's last day.
     */
    private fun computeCutoffDate(): Date {
        val calendar = Calendar.getInstance()
        calendar.time = Date.from(timeProvider.now())
        calendar.add(Calendar.MONTH, -3)
        return calendar.time
    }

    /**
     * Reads one snapshot, so all three calls use flags from the same state even if a setter runs
     * meanwhile.
     */
    override suspend fun applyConsent() {
        val currentState = consentState.value
        privacyRegistrar.setPrivacy(AnalyticsProvider.ADJUST, currentState.isAdjustEnabled)
        privacyRegistrar.setPrivacy(AnalyticsProvider.AMPLITUDE, currentState.isAmplitudeEnabled)
        privacyRegistrar.setPrivacy(AnalyticsProvider.FIREBASE, currentState.isFirebaseEnabled)
    }

    override suspend fun refreshConsentState() {
        val isAdjust = privacyRegistrar.isProviderEnabled(AnalyticsProvider.ADJUST).first()
        val isAmplitude = privacyRegistrar.isProviderEnabled(AnalyticsProvider.AMPLITUDE).first()
        val isFirebase = privacyRegistrar.isProviderEnabled(AnalyticsProvider.FIREBASE).first()
        // Suspends until the wallet flow emits. A true value here enables account deletion.
        val isAccountDeletionEnabled = activeSubscription.first()

        // Replaces the whole state at once, which discards any setter changes not yet applied.
        consentState.value = SettingsViewState(
            isAdjust,
            isAmplitude,
            isFirebase,
            isAccountDeletionEnabled
        )
    }

    override fun setAdjustEnabled(enabled: Boolean) {
        // This is a local change only; nothing reaches privacyRegistrar until applyConsent runs.
        consentState.update { it.copy(isAdjustEnabled = enabled) }
    }

    override fun setAmplitudeEnabled(enabled: Boolean) {
        consentState.update { it.copy(isAmplitudeEnabled = enabled) }
    }

    override fun setFirebaseEnabled(enabled: Boolean) {
        consentState.update { it.copy(isFirebaseEnabled = enabled) }
    }

    override suspend fun deleteData(): Boolean {
        return dataDeletionUseCase.execute()
    }

    override suspend fun resendVerification(): Boolean {
        val result = userRepository.resendVerificationEmail()
        return result is ApiResult.Success
    }

    override suspend fun logout(context: Context): Boolean =
        userRepository.logoutAndClear(context) is ApiResult.Success

    private class ActiveSubscriptionFlow(
        private val flow: Flow<RfidCardsState>, private val viewModel: PrivacyConsentViewModel
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(ActiveSubscriptionCollector(collector, viewModel))
        }

        class ActiveSubscriptionCollector(
            private val collector: FlowCollector<Boolean>,
            private val viewModel: PrivacyConsentViewModel
        ) : FlowCollector<RfidCardsState> {
            override suspend fun emit(value: RfidCardsState) {
                // The result is true only if every subscription has expired and ended before the
                // cutoff. all() returns true for an empty list, so a wallet with no subscriptions
                // yields true. The cutoff is recomputed for every subscription checked.
                val hasNotCancellable = value.subscriptions.all {
                    it.isExpired && it.endDate.before(viewModel.computeCutoffDate())
                }
                collector.emit(hasNotCancellable)
            }
        }
    }
}
