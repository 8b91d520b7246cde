package unnamed

/**
 * Navigation actions of the manual car screens, by the names the code uses; each one is the R.id
 * entry of the same name.
 */
object TertiaryIds {
    const val manualCarAction = R.id.manualCarAction
    const val toManualCarDetails = R.id.toManualCarDetails
    const val toManualCarPairing = R.id.toManualCarPairing

    // Child views of the form that FormBinding binds.
    const val subtitle = R.id.subtitle
    const val avatar = R.id.avatar
    const val photoFrame = R.id.photoFrame
    const val closeIcon = R.id.closeIcon
    const val nameInput = R.id.nameInput
    const val nameLayout = R.id.nameLayout
    const val nameError = R.id.nameError
    const val nameHint = R.id.nameHint
    const val emailIcon = R.id.emailIcon
    const val emailLabel = R.id.emailLabel
    const val emailDivider = R.id.emailDivider
    const val emailInput = R.id.emailInput
    const val emailLayout = R.id.emailLayout
    const val emailError = R.id.emailError
    const val phoneDivider = R.id.phoneDivider
    const val addressDivider = R.id.addressDivider
    const val cardDivider = R.id.cardDivider
    const val progressBar = R.id.progressBar
    const val contentLayout = R.id.contentLayout
    const val passwordInput = R.id.passwordInput
    const val passwordLayout = R.id.passwordLayout
    const val passwordError = R.id.passwordError
    const val confirmInput = R.id.confirmInput
    const val confirmLayout = R.id.confirmLayout
    const val confirmError = R.id.confirmError
    const val actionIcon = R.id.actionIcon
    const val actionLabel = R.id.actionLabel
    const val footerLabel = R.id.footerLabel
    const val detailsGroup = R.id.detailsGroup
    const val detailsLabel = R.id.detailsLabel
    const val primaryButton = R.id.primaryButton
    const val secondaryButton = R.id.secondaryButton
    const val helpLabel = R.id.helpLabel
    const val toolbar = R.id.toolbar
    const val tertiaryButton = R.id.tertiaryButton
    const val optionsGroup = R.id.optionsGroup
    const val optionsLabel = R.id.optionsLabel

    // Views of the detail screen that DetailScreenBinding binds (contentLayout and the three
    // buttons above are shared with the form).
    const val titleText = R.id.titleText
    const val closeButton = R.id.closeButton
    const val subtitleText = R.id.subtitleText
    const val composeView = R.id.composeView
    const val indicatorRow = R.id.indicatorRow
    const val glowLayer = R.id.glowLayer
    const val scrollArea = R.id.scrollArea
    const val footerText = R.id.footerText
}
