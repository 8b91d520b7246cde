/*
 * Lists a second set of layout ids under the names their callers use, covering onboarding,
 * privacy, subscription, invoice and account screens among others. Every value is a const val
 * copied from R.layout, so it can serve where a compile-time constant is required, such as an
 * annotation argument.
 */
package unnamed

/**
 * Layouts that fragments, dialogs and adapters inflate; each one is the R.layout entry of its screen.
 */
object LayoutIds2 {
    const val ONBOARDING = R.layout.fragment_onboarding
    const val cpo_exclusion_item = R.layout.cpo_exclusion_item
    const val dialogInvoiceDownloadFailure = R.layout.dialog_invoice_download_failure
    const val dialog_account_details_reset_password = R.layout.dialog_account_details_reset_password
    const val dialog_cancel_active_subscription = R.layout.dialog_cancel_active_subscription
    const val dialog_premium_provider_info = R.layout.dialog_premium_provider_info
    const val dialog_sign_up_or_login = R.layout.dialog_sign_up_or_login
    /**
     * The two plug and charge dialogs take their layouts from enable_plug and pair_car, whose
     * names differ from the constants'. To find where such a layout is used, search by both names.
     */
    const val enablePlugAndChargeDialog = R.layout.enable_plug
    const val fragmentChangePassword = R.layout.fragment_change_password
    const val fragmentExpiredSubscriptions = R.layout.fragment_expired_subscriptions
    const val fragmentInvoiceList = R.layout.fragment_invoice_list
    const val fragmentPrivacyOnboarding = R.layout.fragment_privacy_onboarding
    const val fragmentPrivacyPreferences = R.layout.fragment_privacy_preferences
    const val fragment_onboarding_second_screen = R.layout.fragment_onboarding_second_screen
    const val fragment_privacy_preferences_details = R.layout.fragment_privacy_preferences_details
    const val fragment_privacy_service = R.layout.fragment_privacy_service
    const val fragment_rfid_card_detail = R.layout.fragment_rfid_card_detail
    const val fragment_selected_partners_network = R.layout.fragment_selected_partners_network
    const val fragment_subscription_details = R.layout.fragment_subscription_details
    const val fragment_subscription_flow_step_one = R.layout.fragment_subscription_flow_step_one
    const val fragment_tariff_selection = R.layout.fragment_tariff_selection
    const val fragment_test_inline_notifications = R.layout.fragment_test_inline_notifications
    const val fragment_verified_email = R.layout.fragment_verified_email
    /**
     * listItem and textItem point at row layouts with no screen in their names. An edit to either
     * layout reaches every adapter that inflates it.
     */
    const val listItem = R.layout.list_item
    const val pairCarToEnablePlugAndChargeDialog = R.layout.pair_car
    const val textItem = R.layout.text_item
}
