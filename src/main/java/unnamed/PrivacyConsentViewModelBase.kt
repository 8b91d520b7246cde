package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Contract of the privacy settings: the analytics consents (Adjust, Amplitude, Firebase), data
 * deletion and the verification e-mail.
 */
abstract class PrivacyConsentViewModelBase : BaseViewModel() {
    abstract val consentState: MutableStateFlow<SettingsViewState>

    /** Hands the consents of [consentState] to the analytics providers. */
    abstract suspend fun applyConsent()

    /** Reads the stored consents into [consentState]. */
    abstract suspend fun refreshConsentState()

    abstract fun setAdjustEnabled(enabled: Boolean)
    abstract fun setAmplitudeEnabled(enabled: Boolean)
    abstract fun setFirebaseEnabled(enabled: Boolean)

    /** Requests deletion of the user's data; true when the request went through. */
    abstract suspend fun deleteData(): Boolean

    /** Sends the verification e-mail again; true when it was sent. */
    abstract suspend fun resendVerification(): Boolean

    /** Ends the user's session; true when it ended. */
    abstract suspend fun logout(context: Context): Boolean
}
