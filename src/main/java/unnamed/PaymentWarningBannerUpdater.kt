package unnamed

/**
 * Records whether the user has dismissed the payment-card warning banner.
 */
interface PaymentWarningBannerUpdater {
    /** Hides the banner until another card is chosen. */
    suspend fun dismiss()

    /** Shows the banner again, e.g. after the user chose another card. */
    suspend fun update()
}
