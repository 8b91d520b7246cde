/*
 * Picks a result mapper for a tariff flow: follow-up flows get ResultMessageFormatter, and every
 * other flow gets SimpleResultMapper. Both are built with the given Context.
 */
package unnamed

import android.content.Context
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow

class TariffFlowViewFactory(private val context: Context) : SuccessResultFactory {
    override fun create(tariffFlow: TariffFlow): ResultMapper {
        return if (tariffFlow is TariffFlow.FollowupFlow) {
            ResultMessageFormatter(context)
        } else {
            SimpleResultMapper(context)
        }
    }
}
