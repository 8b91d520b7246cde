package com.lansanor.android.emsp.wallet.new_card

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.ActionIds

/*
 * The new card screen's names of its directions.
 */

/** After a card is paired with the subscription: the active subscription (its payment terms). */
fun NewCardDirections.Companion.showPaymentTos(): NavDirections = activeSubscription()

/** The QR scanner of the card's number (a bottom sheet that returns the scanned number). */
fun NewCardDirections.Companion.showScanner(): NavDirections = ActionOnlyNavDirections(ActionIds.toNewCardScanQr)

/** The screen for a user whose region can't order cards. */
fun NewCardDirections.Companion.showRequiredRegion(): NavDirections = defaultDestination()

/** The screen for a user without the contract (accepted subscription terms) a card needs. */
fun NewCardDirections.Companion.showRequiredContract(): NavDirections = alternateDestination()

/** The alert; the dialog has one button, so [negativeButtonText] is not shown. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun NewCardDirections.Companion.action_to_alertDialogFragment(
    title: String,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String,
    cancelable: Boolean,
    openWebViewTag: HtmlTextView.Tag,
): NavDirections = alertCustomDialog(
    titleText = title,
    descriptionText = message,
    buttonText = positiveButtonText,
    htmlTag = openWebViewTag,
    cancelable = cancelable,
)
