/*
 * Turns each location entity from the charger address repository into an AddressState, putting
 * Loading ahead of the upstream values. AddressFlow wraps the repository flow, and each collect
 * starts a new upstream collection through a fresh AddressCollector. That collector formats the
 * address and sorts every value into one state before passing it on.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart

class AddressStateViewModel(locationUseCase: ChargerAddressRepository, addressConverter: AddressFormatter) : BaseViewModel() {

    val state =
        locationUseCase
            .observeChargerAddresses()
            .let { AddressFlow(it, addressConverter) as Flow<AddressState> }
            .onStart { emit(AddressState.Loading) }

    /**
     * Only onStart produces Loading; AddressCollector produces all the other states.
     */
    sealed class AddressState {
        data object Loading : AddressState()
        sealed class Unresolved : AddressState() {
            /** location could not be determined */
            data object None : Unresolved()

            /** location was found but is incomplete */
            data class Incomplete(val formattedAddress: String) : Unresolved()

            /** location is complete but in a currently unsupported Prize Zone */
            data class PrizeZone(val formattedAddress: String) : Unresolved()
        }
        data class Valid(val formattedAddress: String) : AddressState()
    }

    private class AddressFlow(
        private val flow: Flow<LocationEntity?>,
        private val converter: AddressFormatter,
    ) : Flow<AddressState> {

        /**
         * The wrapper holds no state of its own, so each collection gets its own collector and
         * runs its own upstream collection.
         */
        override suspend fun collect(collector: FlowCollector<AddressState>) = flow.collect(AddressCollector(collector, converter))

        private class AddressCollector(
            private val collector: FlowCollector<AddressState>,
            private val converter: AddressFormatter,
        ) : FlowCollector<LocationEntity?> {
            override suspend fun emit(value: LocationEntity?) {
                // The formatter is called only when an address exists; otherwise the text is "",
                // so a None or Incomplete state without an address carries an empty string.
                val formattedAddress = value?.address?.let { converter.format(it) } ?: ""

                // The checks run in order, so later ones assume the earlier ones passed. A null
                // address also lands in Incomplete, because its countryCode reads as null. For
                // example, an address with a country code but a null latLng gives
                // Incomplete(formatted).
                val state =
                    when {
                        /** case 1: no address */
                        value == null -> AddressState.Unresolved.None
                        /** case 2: address but not all properties */
                        value.address?.countryCode == null -> AddressState.Unresolved.Incomplete(formattedAddress)
                        value.latLng == null -> AddressState.Unresolved.Incomplete(formattedAddress)
                        /** case 3: address but in currently unsupported Prize Zone */
                        !value.hasValidPriceZone -> AddressState.Unresolved.PrizeZone(formattedAddress)
                        /** case 4: address completely resolved */
                        else -> AddressState.Valid(formattedAddress)
                    }
                collector.emit(state)
            }
        }
    }
}
