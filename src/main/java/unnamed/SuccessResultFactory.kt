package unnamed

import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow

/**
 * Picks the [ResultMapper] that words the result page of a finished subscription flow.
 */
interface SuccessResultFactory {
    fun create(tariffFlow: TariffFlow): ResultMapper
}
