package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

/**
 * Charger lookup function
 */
abstract class ChargerLookupFunction : ViewModelBase(), (ChargerId) -> Flow<List<CarouselItemState>>
