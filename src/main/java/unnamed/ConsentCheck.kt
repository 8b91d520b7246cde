package unnamed

import com.lansanor.android.emsp.network.api.consent.ConsentState

/**
 * Judges whether the consents the user gave still cover one legal document; built by
 * [checkerFor].
 */
fun interface ConsentCheck {

    fun isAccepted(consents: List<ConsentState>): Boolean
}
