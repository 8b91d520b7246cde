/*
 * A closed set of update states. Idle and Dismissed are singletons. Success carries version
 * details and an optional UpdateContainer that describes a specific firmware.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareId

internal sealed class UpdateState {
    object Idle : UpdateState()
    object Dismissed : UpdateState()

    data class Success(
        val autoUpdatesEnabled: Boolean,
        val version: String,
        val releaseNotesLink: String,
        val isUpdateFailed: Boolean,
        val updateContainer: UpdateContainer?,
    ) : UpdateState() {
        data class UpdateContainer(
            val version: String,
            val releaseNotesLink: String,
            val buttonState: ButtonState,
            val firmwareId: FirmwareId,
        ) {
            /**
             * The button is either Hidden or Visible; Visible carries its label and whether
             * consent is allowed.
             */
            sealed class ButtonState {
                object Hidden : ButtonState()

                data class Visible(
                    val allowConsent: Boolean,
                    val label: UiText
                ) : ButtonState()
            }
        }
    }
}
