/*
 * Bundles an RFID card with two boolean display flags.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

data class RfidCardContainer(
    val rfidCard: RfidCard,
    val showPairButton: Boolean,
    val noPairCardDisclaimerVisible: Boolean
)
