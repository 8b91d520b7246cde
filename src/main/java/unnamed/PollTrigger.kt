package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

/**
 * Tells when a charger's data should be fetched again: the returned flow emits once per refresh of
 * [ChargerId]'s data.
 */
interface PollTrigger {
    operator fun invoke(chargerId: ChargerId): Flow<Unit>
}
