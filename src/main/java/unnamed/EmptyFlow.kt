/*
 * A Flow that completes at once without emitting any value.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal object EmptyFlow : Flow<Nothing> {
	override suspend fun collect(collector: FlowCollector<Nothing>) = Unit
}
