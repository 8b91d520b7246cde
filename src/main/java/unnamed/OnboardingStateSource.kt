/*
 * Contract for loading the wizard state. Onboarding carries no charger, while Settings and Wizard
 * each carry a ChargerId.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

interface OnboardingStateSource {
    sealed class WizardState {
        data object Onboarding : WizardState()

        data class Settings(
            val chargerId: ChargerId,
        ) : WizardState()

        data class Wizard(
            val chargerId: ChargerId,
        ) : WizardState()
    }

    suspend fun loadState(): WizardState
}
