package com.lansanor.android.emsp.subscriptions.tariffs

import unnamed.ResourceIds

/**
 * Available and Loading map to noErrorText. With no else branch, adding a state forces a new case
 * here and in the other mappers.
 */
fun TariffsState.errorDetails(): Int {
    return when (this) {
        TariffsState.ErrorState -> ResourceIds.errorStateDetails
        TariffsState.UnavailableState -> ResourceIds.unavailableStateDetails
        is TariffsState.Available -> ResourceIds.noErrorText
        TariffsState.LoadingState -> ResourceIds.noErrorText
    }
}

fun TariffsState.errorTitle(): Int {
    return when (this) {
        TariffsState.ErrorState -> ResourceIds.errorStateTitle
        TariffsState.UnavailableState -> ResourceIds.unavailableStateTitle
        is TariffsState.Available -> ResourceIds.noErrorText
        TariffsState.LoadingState -> ResourceIds.noErrorText
    }
}

/**
 * Both ErrorState and UnavailableState show the error view.
 */
fun TariffsState.errorStateVisible(): Boolean =
    when (this) {
        TariffsState.ErrorState,
        TariffsState.UnavailableState -> true

        is TariffsState.Available,
        TariffsState.LoadingState -> false
    }

/**
 * Retry is offered only for ErrorState. UnavailableState shows the error view without it.
 */
fun TariffsState.errorRetryVisible(): Boolean = this == TariffsState.ErrorState
