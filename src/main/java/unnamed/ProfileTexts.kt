package unnamed

/**
 * Texts the profile tab picks in code: the payment entry's label, with and without the bookings
 * payment feature, and the header message for signed-in and signed-out users.
 */
object ProfileTexts {
    const val bookingsPaymentOn = R.string.profile_bookings_payment_on
    const val bookingsPaymentOff = R.string.profile_bookings_payment_off
    const val loggedInMessage = R.string.profile_logged_in_message
    const val loggedOutMessage = R.string.profile_logged_out_message
}
