/*
 * Supplies, when invoked, a flow of charger state items.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ChargerStateItemFlowSupplier : Function0<Flow<ChargerState.Response.Data.Body.Item>> {
}
