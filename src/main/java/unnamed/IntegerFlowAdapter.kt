/*
 * Maps a Flow<Boolean> to drawable resource ids as each value is collected: true becomes the
 * check-circle icon and false the not-verified icon.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntegerFlowAdapter(
    private val flow: Flow<Boolean>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntegerFlowCollector(collector))
    }

    class IntegerFlowCollector(
        private val collector: FlowCollector<Int>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            collector.emit(if (value) { R.drawable.ic_round_check_circle_outline_24 } else { R.drawable.ic_kyc_not_verified })
        }
    }
}
