package unnamed

/**
 * Builds the address of the help pages in the user's language; a sub-link opens the page of one
 * topic for the app it belongs to.
 */
interface FaqLinkUseCase {

    fun getSubLinkUrl(subLinkElli: ChargingProvider?, subLinkSmartCharging: ChargingProvider?): String

    /** The dialog that explains the solar charging mode with [message]. */
    fun getSolarChargingModeDialog(message: UiText): InfoDialogRequest = InfoDialogRequest(message)
}
