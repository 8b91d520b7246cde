package unnamed

import com.lansanor.android.emsp.network.api.search.models.ChargingPrice

/**
 * Invoked with a String; the stream's values may be null.
 */
interface ChargingPriceProvider2 : (String) -> DataStream<List<ChargingPrice>?>
