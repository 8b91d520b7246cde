/*
 * Converts a network Tariff into a TariffEntity, keeping its id and charger ids and choosing the
 * customer type from the tariff type.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.Tariff
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TariffTypeDto
import unnamed.TariffEntity.ContractNumber
import unnamed.TariffEntity.CustomerNumber
import unnamed.TariffEntity.CustomerType

fun toDomainTariff(tariff: Tariff): TariffEntity = tariff.mapTariff()

private fun Tariff.mapTariff(): TariffEntity =
    TariffEntity(
        id = id,
        type = when (type) {
            // This tariff type requires both contract and customer numbers; a null one throws
            // IllegalStateException through error, failing the whole mapping.
            TariffTypeDto.VOLKSWAGEN_NATURSTROM_FLEX -> CustomerType.Elli(
                contractNumber = contractNumber
                    ?.let { ContractNumber(it) }
                    ?: error("Contract number cannot be empty if Voltaro Contract is selected"),
                customerNumber = customerNumber
                    ?.let { CustomerNumber(it) }
                    ?: error("Customer number cannot be empty if Voltaro Contract is selected"),
            )

            TariffTypeDto.OTHER_PROVIDER -> CustomerType.Other
        },
        chargers = chargers.map { it.id }
    )
