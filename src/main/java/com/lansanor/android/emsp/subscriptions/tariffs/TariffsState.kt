/*
 * Represents the outcome of loading the tariff list; only AvailableState carries data, and, unlike
 * its sibling types here, it is not Parcelable.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

sealed class TariffsState {
    object ErrorState : TariffsState()
    object UnavailableState : TariffsState()
    data class AvailableState(val availableTariffs: List<TariffUIModel>) : TariffsState()
    object LoadingState : TariffsState()
}
