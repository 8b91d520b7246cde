package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The ids of the user's chargers as [ChargerListSupplier] streams them. A null list means the ids
 * are not known yet and is skipped, so collectors see an empty list only when there are no
 * chargers.
 */
internal class ChargerIdsSupplierImpl(
    private val chargerListSupplier: ChargerListSupplier,
) : ChargerIdsSupplier {

    override fun invoke(): Flow<List<ChargerId>> = chargerListSupplier().filterNotNull()
}
