package com.lansanor.android.emsp.wallet.overview

import androidx.navigation.NavDirections

/*
 * The wallet screen's names of its directions.
 */

/** The new card screen; [shouldNotifyUserAboutBlockingResult] is its pairWithSubscription. */
fun OverviewDirections.Companion.addCard(shouldNotifyUserAboutBlockingResult: Boolean): NavDirections =
    toNewCard(pairWithSubscription = shouldNotifyUserAboutBlockingResult)

fun OverviewDirections.Companion.cardDetailById(cardId: String, shouldNotifyUserAboutBlockingResult: Boolean): NavDirections =
    toRfidCardDetails(cardId, shouldNotifyUserAboutBlockingResult)

/** The offer to pair the card of [cardNumber] with the subscription. */
fun OverviewDirections.Companion.cardDetailByNumber(cardNumber: String, withNotification: Boolean): NavDirections =
    toPairCardToSubscription(cardNumber, withNotification)
