/*
 * Callable from a String to a Flow emitting nullable ChargingPrice lists.
 */
package unnamed

import com.lansanor.android.emsp.network.api.search.models.ChargingPrice
import kotlinx.coroutines.flow.Flow

interface ChargingPriceProvider2 : (String) -> Flow<List<ChargingPrice>?>
