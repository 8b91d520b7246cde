/*
 * Maps each TariffsState to what an error panel shows: string resources for its title and details,
 * and whether the panel and its retry action are visible. ErrorState and UnavailableState get
 * their own texts. AvailableState and LoadingState fall back to noErrorText and hide the panel.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import com.lansanor.android.emsp.R

fun TariffsState.errorDetails(): Int {
    return when (this) {
        TariffsState.ErrorState -> R.string.errorStateDetails
        TariffsState.UnavailableState -> R.string.unavailableStateDetails
        is TariffsState.AvailableState -> R.string.noErrorText
        TariffsState.LoadingState -> R.string.noErrorText
    }
}

fun TariffsState.errorTitle(): Int {
    return when (this) {
        TariffsState.ErrorState -> R.string.errorStateTitle
        TariffsState.UnavailableState -> R.string.unavailableStateTitle
        is TariffsState.AvailableState -> R.string.noErrorText
        TariffsState.LoadingState -> R.string.noErrorText
    }
}

fun TariffsState.errorStateVisible(): Boolean =
    when (this) {
        TariffsState.ErrorState,
        TariffsState.UnavailableState -> true

        is TariffsState.AvailableState,
        TariffsState.LoadingState -> false
    }

/**
 * Uses equality rather than a when, so UnavailableState shows the panel without retry, and a new
 * TariffsState subtype would get false here without the compile error the exhaustive whens above
 * would raise.
 */
fun TariffsState.errorRetryVisible(): Boolean = this == TariffsState.ErrorState
