/*
 * Defines one shared TrackingEvent for each tracked action, plus a table of the category keys that
 * go with each event name. Each event is built once when the object is first used. The functions
 * hand back those same instances, so calling a function or reading the property gives the
 * identical object. eventCategories is built from the events' name fields after all of them exist.
 */
package unnamed

object AnalyticsEvents {

    /**
     * Screen and section openings; none of these carries a category in eventCategories.
     */
    val appOpened = TrackingEvent(EventName("App Opened"))
    val homeSectionOpened = TrackingEvent(EventName("Home Section Opened"))
    val mapSectionOpened = TrackingEvent(EventName("Map Section Opened"))
    val profileSectionOpened = TrackingEvent(EventName("Profile Section Opened"))

    /**
     * signInStarted is what signIn() returns, and its one category key comes from
     * SignInSourceKey.sourceKey; loggedIn and loggedOut carry none.
     */
    val signInStarted = TrackingEvent(EventName("Sign In Started"))
    val loggedIn = TrackingEvent(EventName("Logged In"))
    val loggedOut = TrackingEvent(EventName("Logged Out"))

    val welcomeScreenShown = TrackingEvent(EventName("Welcome Screen Shown"))
    val welcomeScreenSkipped = TrackingEvent(EventName("Welcome Screen Skipped"))
    /**
     * registrationStarted is what signUp() returns; its category key comes from
     * RegistrationSourceKey.sourceKey.
     */
    val registrationStarted = TrackingEvent(EventName("Registration Started"))

    /** The event of a sign-up started from a screen: [registrationStarted]. */
    fun signUp(): TrackingEvent = registrationStarted

    /** The event of a sign-in started from a screen: [signInStarted]. */
    fun signIn(): TrackingEvent = signInStarted
    /**
     * confirmationEmailResent pairs with the "succeeded" category key.
     */
    val confirmationEmailResent = TrackingEvent(EventName("Confirmation Email Resent"))
    val emailConfirmed = TrackingEvent(EventName("Email Confirmed"))
    val onboardingCarSetupCompleted = TrackingEvent(EventName("Onboarding Car Setup Completed"))
    val onboardingCarSetupSkipped = TrackingEvent(EventName("Onboarding Car Setup Skipped"))

    val countrySearchUsed = TrackingEvent(EventName("Country Search Used"))
    val checkboxTermsOfServiceShown = TrackingEvent(EventName("Checkbox Terms of Service Shown"))
    val accountCreationStarted = TrackingEvent(EventName("Account Creation Started"))
    /**
     * Of this group only personalInformationEnteredInvalid has a category,
     * personal_information_field.
     */
    val personalInformationEnteredInvalid = TrackingEvent(EventName("Personal Information Entered Invalid"))

    val chargingSessionDetailOpened = TrackingEvent(EventName("Charging Session Detail Screen Opened"))
    val chargingSessionDetailClosed = TrackingEvent(EventName("Charging Session Detail Screen Closed"))

    val orderChargerOpened = TrackingEvent(EventName("Order Charger Opened"))

    val chargerPairingOpened = TrackingEvent(EventName("Charger Pairing Opened"))
    val chargerPairingCompleted = TrackingEvent(EventName("Charger Pairing Completed"))
    val pairingMethodEnterCodeUsed = TrackingEvent(EventName("Pairing Method Enter Code Used"))
    val pairingMethodQrCodeUsed = TrackingEvent(EventName("Pairing Method QR Code Used"))
    /**
     * pairingChargerClosed carries the pairing_charger_closed_step category and is returned by
     * three functions below.
     */
    val pairingChargerClosed = TrackingEvent(EventName("Pairing Charger Closed"))

    /** The charger pairing events in the call form the pairing screens use. */
    fun chargerPairingCompleted() = chargerPairingCompleted
    /**
     * pairingChargerClosed(), closePairCharger() and eventPairingChargerClosed() all return the
     * same pairingChargerClosed instance, so they are interchangeable.
     */
    fun pairingChargerClosed() = pairingChargerClosed
    fun closePairCharger() = pairingChargerClosed
    fun eventPairingChargerClosed() = pairingChargerClosed
    /**
     * pairingMethodQrCodeUsed has no function form and is reached only through its property.
     */
    fun eventPairingMethodEnterCodeUsed() = pairingMethodEnterCodeUsed

    /**
     * voucherRedeemed and the three subscription events have no entry in eventCategories, so a
     * lookup there gives null, not an empty list.
     */
    val voucherRedeemed = TrackingEvent(EventName("Voucher Redeemed"))

    val subscribedDriveCity = TrackingEvent(EventName("Successfully Subscribed - Drive City"))
    val subscribedDriveHighway = TrackingEvent(EventName("Successfully Subscribed - Drive Highway"))
    val subscribedDriveFree = TrackingEvent(EventName("Successfully Subscribed - Drive Free"))

    /**
     * Of the PV setup events only pvSetupCompleted carries a category, pv_setup_result.
     */
    val pvSetupFeatureDiscoveryShown = TrackingEvent(EventName("PV Setup Feature Discovery Popup Shown"))
    val pvSetupLocationOpened = TrackingEvent(EventName("PV Setup Location Opened"))
    val pvSetupCapacityOpened = TrackingEvent(EventName("PV Setup Capacity Opened"))
    val pvSetupOrientationOpened = TrackingEvent(EventName("PV Setup Orientation Opened"))
    val pvSetupAngleOpened = TrackingEvent(EventName("PV Setup Angle Opened"))
    val pvSetupCompleted = TrackingEvent(EventName("PV Setup Completed"))

    /**
     * One empty list shared by every event without categories. It is declared before
     * eventCategories because object properties are set top to bottom.
     */
    private val emptyCategories = emptyList<String>()
    /**
     * Keyed by each event's name field, so lookups need the EventName, not the TrackingEvent. With
     * mapOf, a repeated key keeps only its last entry.
     */
    val eventCategories: Map<EventName, List<String>> = mapOf(
        appOpened.name to emptyCategories,
        homeSectionOpened.name to emptyCategories,
        mapSectionOpened.name to emptyCategories,
        profileSectionOpened.name to emptyCategories,
        signInStarted.name to listOf(SignInSourceKey.sourceKey),
        loggedIn.name to emptyCategories,
        loggedOut.name to emptyCategories,
        welcomeScreenShown.name to emptyCategories,
        welcomeScreenSkipped.name to emptyCategories,
        registrationStarted.name to listOf(RegistrationSourceKey.sourceKey),
        confirmationEmailResent.name to listOf("succeeded"),
        emailConfirmed.name to emptyCategories,
        onboardingCarSetupCompleted.name to emptyCategories,
        onboardingCarSetupSkipped.name to emptyCategories,
        countrySearchUsed.name to emptyCategories,
        checkboxTermsOfServiceShown.name to emptyCategories,
        accountCreationStarted.name to emptyCategories,
        personalInformationEnteredInvalid.name to listOf("personal_information_field"),
        chargingSessionDetailOpened.name to emptyCategories,
        chargingSessionDetailClosed.name to emptyCategories,
        orderChargerOpened.name to emptyCategories,
        chargerPairingOpened.name to emptyCategories,
        chargerPairingCompleted.name to emptyCategories,
        pairingMethodEnterCodeUsed.name to emptyCategories,
        pairingMethodQrCodeUsed.name to emptyCategories,
        pairingChargerClosed.name to listOf("pairing_charger_closed_step"),
        pvSetupFeatureDiscoveryShown.name to emptyCategories,
        pvSetupCapacityOpened.name to emptyCategories,
        pvSetupLocationOpened.name to emptyCategories,
        pvSetupOrientationOpened.name to emptyCategories,
        pvSetupAngleOpened.name to emptyCategories,
        pvSetupCompleted.name to listOf("pv_setup_result")
    )
}
