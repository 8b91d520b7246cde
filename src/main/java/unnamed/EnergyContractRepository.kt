/*
 * Creates energy contracts for one charger and exposes the user's contracts as a flow. A counter
 * state flow drives pairings. It starts at zero, so each collector fetches once, and each
 * successful pairing bumps it so that map fetches the list again. A failed fetch gives an empty
 * list.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TariffCreateBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TariffTypeDto
import com.lansanor.android.emsp.network.service.common.ServiceException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The user's energy contracts (the backend's energy-contracts) and the pairing of the charger
 * [chargerId] with a new one; the contracts are read again after each pairing.
 */
class EnergyContractRepository(
    private val chargerId: ChargerId,
    private val chargeAtHomeApi: ChargeAtHomeApi,
) : DevicePairingRepository {

    private val pairedCount = MutableStateFlow(0)

    override val pairings: Flow<List<TariffEntity>> = pairedCount.map { contracts() }

    override suspend fun pair(data: TariffEntity.CustomerType): DevicePairingRepository.PairingResult {
        // Elli contracts send their contract and customer numbers; Other sends the other-provider
        // type with both numbers null.
        val body = when (data) {
            is TariffEntity.CustomerType.Elli -> TariffCreateBody(
                chargerId = chargerId,
                type = TariffTypeDto.VOLKSWAGEN_NATURSTROM_FLEX,
                contractNumber = data.contractNumber.value,
                customerNumber = data.customerNumber.value,
            )
            TariffEntity.CustomerType.Other -> TariffCreateBody(chargerId, TariffTypeDto.OTHER_PROVIDER, null, null)
        }
        return when (val result = chargeAtHomeApi.createTariff(body)) {
            is ApiResult.Success -> {
                // The counter goes up only after a success, so failed attempts never refetch the
                // contracts.
                pairedCount.value++
                DevicePairingRepository.PairingResult.Success(toDomainTariff(result.value))
            }
            // The backend refuses numbers it does not know with a client error.
            is ApiResult.Failure -> if ((result.exception as? ServiceException)?.statusCode?.value in 400..499) {
                // Any 4xx status, such as 404, maps to Invalid. A 5xx status, a missing status or
                // a failure that is not a ServiceException falls through to Generic.
                DevicePairingRepository.PairingResult.PairingFailure.Invalid
            } else {
                DevicePairingRepository.PairingResult.PairingFailure.Generic
            }
        }
    }

    /**
     * Fetches afresh on each call and is true once any contract has at least one charger; a failed
     * fetch gives false.
     */
    override suspend fun hasPairedDevice(): Boolean = contracts().any { it.chargers.isNotEmpty() }

    private suspend fun contracts(): List<TariffEntity> = when (val result = chargeAtHomeApi.getTariffs()) {
        is ApiResult.Success -> result.value.map(::toDomainTariff)
        is ApiResult.Failure -> emptyList()
    }
}
