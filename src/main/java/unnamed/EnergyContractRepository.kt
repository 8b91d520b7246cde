package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TariffCreateBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TariffTypeDto
import com.lansanor.android.emsp.network.service.common.ElliServiceException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

/**
 * The user's energy contracts (chargeathome/v1/energy-contracts) as [TariffEntity]s, and the
 * pairing of the charger [chargerId] with a contract.
 */
class EnergyContractRepository(
    private val api: ChargeAtHomeApi,
    private val chargerId: ChargerId,
) : DevicePairingRepository {

    /** Counts the pairings made here, so [pairings] loads the contracts again after each. */
    private val pairingsMade = MutableStateFlow(0)

    /** Emits the contracts on each load that succeeds; a failed load emits nothing. */
    override val pairings: Flow<List<TariffEntity>> = pairingsMade.mapNotNull {
        (api.getTariffs() as? ApiResult.Success)?.value?.map(::toDomainTariff)
    }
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
        val body = when (data) {
            is TariffEntity.CustomerType.Elli -> TariffCreateBody(
                chargerId = chargerId,
                type = TariffTypeDto.VOLKSWAGEN_NATURSTROM_FLEX,
                contractNumber = data.contractNumber.value,
                customerNumber = data.customerNumber.value,
            )
            TariffEntity.CustomerType.Other -> TariffCreateBody(chargerId, TariffTypeDto.OTHER_PROVIDER, null, null)
        }
        return when (val result = api.createTariff(body)) {
            is ApiResult.Success -> {
                pairingsMade.value++
                DevicePairingRepository.PairingResult.Success(toDomainTariff(result.value))
            }
            // The backend refused the contract; anything else (no connection, say) is generic.
            is ApiResult.Failure -> if (result.exception is ElliServiceException) {
        return when (val result = chargeAtHomeApi.createTariff(body)) {
            is ApiResult.Success -> {
                pairedCount.value++
                DevicePairingRepository.PairingResult.Success(toDomainTariff(result.value))
            }
            // The backend refuses numbers it does not know with a client error.
            is ApiResult.Failure -> if ((result.exception as? ServiceException)?.statusCode?.value in 400..499) {
                DevicePairingRepository.PairingResult.PairingFailure.Invalid
            } else {
                DevicePairingRepository.PairingResult.PairingFailure.Generic
            }
        }
    }

    override suspend fun hasPairedDevice(): Boolean =
        (api.getTariffs() as? ApiResult.Success)?.value.orEmpty().any { it.chargers.isNotEmpty() }
    override suspend fun hasPairedDevice(): Boolean = contracts().any { it.chargers.isNotEmpty() }

    private suspend fun contracts(): List<TariffEntity> = when (val result = chargeAtHomeApi.getTariffs()) {
        is ApiResult.Success -> result.value.map(::toDomainTariff)
        is ApiResult.Failure -> emptyList()
    }
}
