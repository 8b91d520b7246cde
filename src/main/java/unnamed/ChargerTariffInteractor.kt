/*
 * Builds the tariff selection state for one charger and runs the pairing calls behind tariff
 * checks. The state flow watches the repository's pairings and picks the pairing that contains
 * this charger. For the generic customer type it also watches the charger's coordinates and turns
 * each one into a display address. Each suspend method first asks the repository whether a paired
 * device exists. The pairing methods then pair with a customer type and map the outcome to a
 * boolean or a contract status.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class ChargerTariffInteractor(
    private val chargerId: ChargerId,
    private val tariffUseCase: DevicePairingRepository,
    private val locationUseCase: LocationUseCase,
    private val geocode: AddressResolver,
    private val addressFormatter: AddressFormatter,
) : TariffSelectionUseCase {
    /**
     * transformLatest cancels the inner flow for the previous pairings list when a new list
     * arrives. Only the newest pairing's address observation stays active.
     */
    override val state: Flow<TariffSelectionUseCase.TariffSelection> = tariffUseCase.pairings
        .transformLatest { pairings ->
            val paired = pairings.firstOrNull { pairing -> pairing.chargers.contains(chargerId) }
            emitAll(
                when {
                    paired == null -> flowOf<TariffSelectionUseCase.TariffSelection>(
                        TariffSelectionUseCase.TariffSelection.NoTariff
                    )

                    // The Elli type carries customer and contract number wrappers, which are
                    // unwrapped to their raw values for Ready.
                    paired.type is TariffEntity.CustomerType.Elli ->
                        flowOf<TariffSelectionUseCase.TariffSelection>(
                            TariffSelectionUseCase.TariffSelection.Ready(
                                customerNumber = paired.type.customerNumber.value,
                                contractNumber = paired.type.contractNumber.value,
                            )
                        )

                    paired.type == TariffEntity.CustomerType.Other -> {
                        // Each coordinates emission is geocoded again. Null coordinates, or a
                        // resolve that yields no address, fall back to the noAddress resource. A
                        // resolved address is converted, formatted and wrapped as plain text.
                        locationUseCase.observeChargerAddresses().map { coordinates ->
                            TariffSelectionUseCase.TariffSelection.Address(
                                address = coordinates?.latLng?.let { latLng ->
                                    val address = geocode.resolve(
                                        LatLng(latLng.lat, latLng.lng)
                                    )

                                    address
                                        ?.let { addressFormatter.format(it.toAddressEntity()) }
                                        ?.let<String, UiText>(UiText::PlainText)
                                        ?: UiText.ResourceRef(Strings.noAddress)
                                } ?: UiText.ResourceRef(Strings.noAddress)
                            )
                        }
                    }

                    else -> error("Type not found")
                }
            )
        }

    override suspend fun isTariffValid(): Boolean {
        queryTariffStatus()
        // Returns true only for a Success result. Every failure maps to false.
        return when (val result = tariffUseCase.pair(TariffEntity.CustomerType.Other)) {
            is DevicePairingRepository.PairingResult.Success -> true
            else -> false
        }
    }

    override suspend fun fetchContractStatus(
        customerNumber: String,
        contractNumber: String,
    ): TariffSelectionUseCase.ContractStatus {
        queryTariffStatus()
        val result = tariffUseCase.pair(
            TariffEntity.CustomerType.Elli(
                customerNumber = TariffEntity.CustomerNumber(customerNumber),
                contractNumber = TariffEntity.ContractNumber(contractNumber),
            )
        )

        // The when has no else branch. A new PairingResult subtype must be mapped here before this
        // compiles, with Generic mapping to Error and Invalid to NotFoundError.
        return when (result) {
            DevicePairingRepository.PairingResult.PairingFailure.Generic -> TariffSelectionUseCase.ContractStatus.Error
            DevicePairingRepository.PairingResult.PairingFailure.Invalid -> TariffSelectionUseCase.ContractStatus.NotFoundError
            is DevicePairingRepository.PairingResult.Success -> TariffSelectionUseCase.ContractStatus.Ok
        }
    }

    override suspend fun checkTariffAvailable(): Boolean {
        // Does not pair. It only reports whether the repository already has a paired device.
        return queryTariffStatus()
    }

    private suspend fun queryTariffStatus(): Boolean {
        return tariffUseCase.hasPairedDevice()
    }
}
