/*
 * Holds four on/off flags for the settings screen, each false by default.
 */
package unnamed

data class SettingsViewState(
    val isAdjustEnabled: Boolean = false,
    val isAmplitudeEnabled: Boolean = false,
    val isFirebaseEnabled: Boolean = false,
    val isAccountDeletionEnabled: Boolean = false,
)
