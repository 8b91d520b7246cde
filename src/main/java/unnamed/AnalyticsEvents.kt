package unnamed

/**
 * These vals must stay declared above eventCategories. Object properties initialize in order, so a
 * later one would still be null while the map is built.
 */
object AnalyticsEvents {

    /**
     * The quoted strings are the event identifiers. Editing one yields a different EventName, and
     * its eventCategories key changes with it.
     */
    val appOpened = FormState(EventName("App Opened"))
    val homeSectionOpened = FormState(EventName("Home Section Opened"))
    val mapSectionOpened = FormState(EventName("Map Section Opened"))
    val profileSectionOpened = FormState(EventName("Profile Section Opened"))

    val signInStarted = FormState(EventName("Sign In Started"))
    val loggedIn = FormState(EventName("Logged In"))
    val loggedOut = FormState(EventName("Logged Out"))

    val welcomeScreenShown = FormState(EventName("Welcome Screen Shown"))
    val welcomeScreenSkipped = FormState(EventName("Welcome Screen Skipped"))
    val registrationStarted = FormState(EventName("Registration Started"))
    val confirmationEmailResent = FormState(EventName("Confirmation Email Resent"))
    val emailConfirmed = FormState(EventName("Email Confirmed"))
    val onboardingCarSetupCompleted = FormState(EventName("Onboarding Car Setup Completed"))
    val onboardingCarSetupSkipped = FormState(EventName("Onboarding Car Setup Skipped"))

    val countrySearchUsed = FormState(EventName("Country Search Used"))
    val checkboxTermsOfServiceShown = FormState(EventName("Checkbox Terms of Service Shown"))
    val accountCreationStarted = FormState(EventName("Account Creation Started"))
    val personalInformationEnteredInvalid = FormState(EventName("Personal Information Entered Invalid"))

    val chargingSessionDetailOpened = FormState(EventName("Charging Session Detail Screen Opened"))
    val chargingSessionDetailClosed = FormState(EventName("Charging Session Detail Screen Closed"))

    val orderChargerOpened = FormState(EventName("Order Charger Opened"))

    val chargerPairingOpened = FormState(EventName("Charger Pairing Opened"))
    val chargerPairingCompleted = FormState(EventName("Charger Pairing Completed"))
    val pairingMethodEnterCodeUsed = FormState(EventName("Pairing Method Enter Code Used"))
    val pairingMethodQrCodeUsed = FormState(EventName("Pairing Method QR Code Used"))
    val pairingChargerClosed = FormState(EventName("Pairing Charger Closed"))

    val voucherRedeemed = FormState(EventName("Voucher Redeemed"))

    /**
     * Each subscription tier is its own event name, not a category value.
     */
    val subscribedDriveCity = FormState(EventName("Successfully Subscribed - Drive City"))
    val subscribedDriveHighway = FormState(EventName("Successfully Subscribed - Drive Highway"))
    val subscribedDriveFree = FormState(EventName("Successfully Subscribed - Drive Free"))

    val pvSetupFeatureDiscoveryShown = FormState(EventName("PV Setup Feature Discovery Popup Shown"))
    val pvSetupLocationOpened = FormState(EventName("PV Setup Location Opened"))
    val pvSetupCapacityOpened = FormState(EventName("PV Setup Capacity Opened"))
    val pvSetupOrientationOpened = FormState(EventName("PV Setup Orientation Opened"))
    val pvSetupAngleOpened = FormState(EventName("PV Setup Angle Opened"))
    val pvSetupCompleted = FormState(EventName("PV Setup Completed"))

    /**
     * One shared empty list for every event that carries no categories.
     */
    private val emptyCategories = emptyList<String>()
    /**
     * Category keys each event may carry. voucherRedeemed and the three subscription events have
     * no entry, so looking them up returns null, not an empty list.
     */
    val eventCategories: Map<EventName, List<String>> = mapOf(
        appOpened.event to emptyCategories,
        homeSectionOpened.event to emptyCategories,
        mapSectionOpened.event to emptyCategories,
        profileSectionOpened.event to emptyCategories,
        signInStarted.event to listOf(SignInSourceKey.sourceKey),
        loggedIn.event to emptyCategories,
        loggedOut.event to emptyCategories,
        welcomeScreenShown.event to emptyCategories,
        welcomeScreenSkipped.event to emptyCategories,
        registrationStarted.event to listOf(RegistrationSourceKey.sourceKey),
        confirmationEmailResent.event to listOf("succeeded"),
        emailConfirmed.event to emptyCategories,
        onboardingCarSetupCompleted.event to emptyCategories,
        onboardingCarSetupSkipped.event to emptyCategories,
        countrySearchUsed.event to emptyCategories,
        checkboxTermsOfServiceShown.event to emptyCategories,
        accountCreationStarted.event to emptyCategories,
        personalInformationEnteredInvalid.event to listOf("personal_information_field"),
        chargingSessionDetailOpened.event to emptyCategories,
        chargingSessionDetailClosed.event to emptyCategories,
        orderChargerOpened.event to emptyCategories,
        chargerPairingOpened.event to emptyCategories,
        chargerPairingCompleted.event to emptyCategories,
        pairingMethodEnterCodeUsed.event to emptyCategories,
        pairingMethodQrCodeUsed.event to emptyCategories,
        pairingChargerClosed.event to listOf("pairing_charger_closed_step"),
        pvSetupFeatureDiscoveryShown.event to emptyCategories,
        pvSetupCapacityOpened.event to emptyCategories,
        pvSetupLocationOpened.event to emptyCategories,
        pvSetupOrientationOpened.event to emptyCategories,
        pvSetupAngleOpened.event to emptyCategories,
        pvSetupCompleted.event to listOf("pv_setup_result")
    )
}
