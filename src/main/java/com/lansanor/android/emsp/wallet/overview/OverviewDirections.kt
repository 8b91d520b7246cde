/*
 * Builds the navigation requests from the wallet overview to the new-card, pair-card and RFID card
 * detail screens. Each factory returns a private data class with an action id from ActionIds. Its
 * arguments getter writes that class's fields into a fresh Bundle under fixed keys.
 */
package com.lansanor.android.emsp.wallet.overview

import android.os.Bundle
import unnamed.ActionIds
import androidx.navigation.NavDirections

class OverviewDirections {
    companion object {
        fun toNewCard(pairWithSubscription: Boolean): NavDirections =
            ToNewCard(pairWithSubscription = pairWithSubscription)

        /**
         * cardNumber may be null and is passed through unchanged to the cardNumber key.
         */
        fun toPairCardToSubscription(
            cardNumber: String?,
            withNotification: Boolean
        ): NavDirections = ToPairCardToSubscription(
            cardNumber,
            withNotification
        )

        /**
         * Both arguments are required here, unlike the defaulted routes.
         */
        fun toRfidCardDetails(rfidCardId: String, isModal: Boolean): NavDirections =
            ToRfidCardDetails(rfidCardId, isModal)
    }

    private data class ToNewCard(
        val pairWithSubscription: Boolean = false
    ) : NavDirections {

        override val actionId: Int = ActionIds.toNewCard

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("pairWithSubscription", this.pairWithSubscription)
            return result
        }
    }

    private data class ToPairCardToSubscription(
        val cardNumber: String? = "null",
        val withNotification: Boolean = false
    ) : NavDirections {

        override val actionId: Int = ActionIds.toPairCardToSubscription

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("cardNumber", this.cardNumber)
            result.putBoolean("withNotification", this.withNotification)
            return result
        }
    }

    private data class ToRfidCardDetails(
        val rfidCardId: String,
        val isModal: Boolean
    ) : NavDirections {

        override val actionId: Int = ActionIds.toRfidCardDetails

        override val arguments: Bundle get() {
            val result = Bundle()
            // The key is rfid_card_id rather than the property name, so the receiving side must
            // read that exact string.
            result.putString("rfid_card_id", this.rfidCardId)
            result.putBoolean("isModal", this.isModal)
            return result
        }
    }
}
