package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * Invoked as a function. The list in the stream is nullable, so null must be handled apart from an
 * empty list.
 */
interface ChargerListSupplier : () -> ValueStream<List<ChargerId>?>
