/*
 * Contract for anything that exposes chart date points as a Flow to collect.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface StateSource {
    fun getState(): Flow<ChartDatePoint>
}
