/*
 * Derives single-value streams from a stream of StationDetailsModel, plus a chooser that maps a
 * sheet state to an Int. Each Flow class wraps an upstream flow. Collecting it collects the
 * upstream with a nested collector, which pulls one field or a derived value out of each model and
 * passes it to the downstream collector. Values keep their upstream order, and each upstream value
 * yields at most one downstream value. No state is shared between the classes, and every collect
 * call starts a fresh collection of the upstream.
 */
package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SheetState
import unnamed.StationDetailsModel
import unnamed.UiText

class StationDetailsViewModel {

    /**
     * Emits the totalAvailable text of each model. The flow is cold, so nothing is read from
     * upstream until collect is called.
     */
    class ConnectorFlow(private val upstream: Flow<StationDetailsModel>) : Flow<UiText> {
        override suspend fun collect(collector: FlowCollector<UiText>) {
            upstream.collect(ConnectorCollector(collector))
        }

        class ConnectorCollector(private val collector: FlowCollector<UiText>) : FlowCollector<StationDetailsModel> {
            override suspend fun emit(value: StationDetailsModel) {
                // emit suspends until the downstream collector has handled the value, so a slow
                // consumer also holds back the upstream.
                collector.emit(value.totalAvailable)
            }
        }
    }

    /**
     * Emits addressStreet for each model, one string per upstream emission.
     */
    class NameFlow(private val upstream: Flow<StationDetailsModel>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(NameCollector(collector))
        }

        class NameCollector(private val collector: FlowCollector<String>) : FlowCollector<StationDetailsModel> {
            override suspend fun emit(value: StationDetailsModel) {
                collector.emit(value.addressStreet)
            }
        }
    }

    /**
     * Emits addressCity for each model, one string per upstream emission.
     */
    class AddressFlow(private val upstream: Flow<StationDetailsModel>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(AddressCollector(collector))
        }

        class AddressCollector(private val collector: FlowCollector<String>) : FlowCollector<StationDetailsModel> {
            override suspend fun emit(value: StationDetailsModel) {
                collector.emit(value.addressCity)
            }
        }
    }

    /**
     * Emits isLoyaltyProgramVisible for each model, one Boolean per upstream emission.
     */
    class FavoriteFlow(private val upstream: Flow<StationDetailsModel>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(FavoriteCollector(collector))
        }

        class FavoriteCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<StationDetailsModel> {
            override suspend fun emit(value: StationDetailsModel) {
                collector.emit(value.isLoyaltyProgramVisible)
            }
        }
    }

    /**
     * Emits maxPowerInKw for each model, one Int per upstream emission.
     */
    class CountFlow(private val upstream: Flow<StationDetailsModel>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(CountCollector(collector))
        }

        class CountCollector(private val collector: FlowCollector<Int>) : FlowCollector<StationDetailsModel> {
            override suspend fun emit(value: StationDetailsModel) {
                collector.emit(value.maxPowerInKw)
            }
        }
    }

    /**
     * Emits exactly one Boolean for every upstream model and never skips one.
     */
    class NotUnknownFlow(private val upstream: Flow<StationDetailsModel>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(NotUnknownCollector(collector))
        }

        class NotUnknownCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<StationDetailsModel> {
            override suspend fun emit(value: StationDetailsModel) {
                // True when at least one of the two info texts differs from the empty text
                collector.emit(value.primaryInfo != UiText.empty || value.secondaryInfo != UiText.empty)
            }
        }
    }

    class NonNullConnectorFlow(private val upstream: Flow<StationDetailsModel>) : Flow<UiText> {
        override suspend fun collect(collector: FlowCollector<UiText>) {
            upstream.collect(NonNullConnectorCollector(collector))
        }

        class NonNullConnectorCollector(private val collector: FlowCollector<UiText>) : FlowCollector<StationDetailsModel> {
            override suspend fun emit(value: StationDetailsModel) {
                val settlementDateString = value.primaryInfo
                // Models whose primaryInfo is null are dropped with nothing emitted in their
                // place, so downstream can see fewer values than upstream sent.
                if (settlementDateString != null) {
                    collector.emit(settlementDateString)
                }
            }
        }
    }

    class NonNullCountFlow(private val upstream: Flow<StationDetailsModel>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(NonNullCountCollector(collector))
        }

        class NonNullCountCollector(private val collector: FlowCollector<Int>) : FlowCollector<StationDetailsModel> {
            override suspend fun emit(value: StationDetailsModel) {
                val infoValue = value.infoValue
                // Models with a null infoValue are skipped. For example, models with infoValue 5,
                // null and 7 produce 5 and then 7.
                if (infoValue != null) {
                    collector.emit(infoValue)
                }
            }
        }
    }

    private class StateColorFunction {
        /**
         * COLLAPSED returns the station's own spotStateColor2, and EXPANDED returns the platform's
         * transparent color resource id. Any state not listed falls through to -1.
         */
        operator fun invoke(station: StationDetailsModel, state: SheetState): Int {
            return when (state) {
                SheetState.COLLAPSED -> station.spotStateColor2
                SheetState.EXPANDED -> android.R.color.transparent
                else -> -1
            }
        }
    }
}
