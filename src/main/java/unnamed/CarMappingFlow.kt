/*
 * Turns each list of cars from the upstream flow into at most one car: the first element mapped by
 * toCarModel, or null when the list is empty.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CarMappingFlow(
    private val upstream: Flow<List<Car>>
) : Flow<ManualCar?> {
    override suspend fun collect(collector: FlowCollector<ManualCar?>) {
        upstream.collect(
            object : FlowCollector<List<Car>> {
                override suspend fun emit(value: List<Car>) {
                    // Emits once per upstream list, and elements after the first are ignored.
                    collector.emit(value.firstOrNull()?.toCarModel())
                }
            }
        )
    }
}
