package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

/**
 * The promo tiles of a charger's dashboard; a handled tag hides its tile.
 */
interface GetChargerUseCase : UseCase, FlowUseCase, ChargerUseCase {
    operator fun invoke(chargerId: ChargerId): Flow<List<PromoState>>
}
