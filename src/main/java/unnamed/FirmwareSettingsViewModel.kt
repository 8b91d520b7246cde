package unnamed

import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareConsent
import com.lansanor.android.emsp.network.api.chargeAtHome.models.LatestUpdateFirmware
import com.lansanor.android.emsp.network.api.chargeAtHome.models.RecommendedFirmware
import kotlinx.coroutines.flow.Flow

/**
 * The firmware settings screen's view model (FirmwareSettingsFragment): the installed firmware,
 * the auto-update switch and an available update. [FirmwareSettingsViewModelImpl] supplies the
 * abstract members; the others are the names the fragment binds them by.
 */
abstract class FirmwareSettingsViewModel : BaseViewModel() {

    abstract val isLoading: Flow<Boolean>
    abstract val isUnavailable: Flow<Boolean>
    abstract val isContentVisible: Flow<Boolean>
    abstract val hasUpdate: Flow<Boolean>
    abstract val autoUpdatesEnabled: Flow<Boolean>
    abstract val installedVersion: Flow<String>
    abstract val installedReleaseNotesLink: Flow<String>
    abstract val isUpdateFailed: Flow<Boolean>
    abstract val updateVersion: Flow<String>
    abstract val updateReleaseNotesLink: Flow<String>
    abstract val buttonLabel: Flow<UiText>
    abstract val isButtonEnabled: Flow<Boolean>
    abstract val isButtonVisible: Flow<Boolean>
    abstract val isButtonLoading: Flow<Boolean>
    abstract val autoUpdateLabel: Flow<UiText.Resource>
    abstract val isUpToDate: Flow<Boolean>
    abstract val notificationMessage: Flow<String>

    /** Loads the auto-update flag and the firmware status again. */
    abstract suspend fun refreshState()

    /** Returns whether the backend took the new setting. */
    abstract suspend fun setAutoUpdateEnabled(enabled: Boolean): Boolean

    /** Gives consent to the available update; returns whether the backend took it. */
    abstract suspend fun acceptUpdate(): Boolean

    val loading: Flow<Boolean> get() = isLoading
    val errorVisible: Flow<Boolean> get() = isUnavailable
    val contentVisible: Flow<Boolean> get() = isContentVisible
    val autoUpdateVisible: Flow<Boolean> get() = isContentVisible
    val autoUpdateChecked: Flow<Boolean> get() = autoUpdatesEnabled
    val autoUpdateInfoVisible: Flow<Boolean> get() = autoUpdatesEnabled
    val subtitleText: Flow<String> get() = installedVersion
    val subtitleLink: Flow<String> get() = installedReleaseNotesLink
    val separatorVisible: Flow<Boolean> get() = hasUpdate
    val statusTitle: Flow<UiText> get() = autoUpdateLabel
    val statusText: Flow<String> get() = updateVersion
    val statusLink: Flow<String> get() = updateReleaseNotesLink
    val statusButtonText: Flow<UiText> get() = buttonLabel
    val statusButtonEnabled: Flow<Boolean> get() = isButtonEnabled
    val statusButtonVisible: Flow<Boolean> get() = isButtonVisible
    val updateInProgress: Flow<Boolean> get() = isButtonLoading
    val infoBannerText: Flow<String> get() = notificationMessage

    suspend fun pollUpdateStatus() = refreshState()

    suspend fun checkUpdateResult(): Boolean = acceptUpdate()
}

/** The label of the update button while an update process is in this state. */
internal fun LatestUpdateFirmware.Status.label(): UiText = UiText.Resource(
    when (this) {
        LatestUpdateFirmware.Status.Installed -> R.string.firmware_update_status_installed
        LatestUpdateFirmware.Status.Failed -> R.string.firmware_update_status_failed
        LatestUpdateFirmware.Status.InProgress -> R.string.firmware_update_status_in_progress
    }
)

/** A recommended firmware still waits for the user's consent while none accepted it yet. */
internal fun RecommendedFirmware.isValidRecommendedFirmware(): Boolean =
    consent?.decision != FirmwareConsent.Decision.Accepted
