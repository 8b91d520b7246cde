/*
 * Maps each Car from the wrapped flow to its vin, emitting one nullable string per car in the
 * order the cars arrive.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CarVinFlow : Flow<String?> {
    private val source: Flow<Car>

    constructor(flow: Flow<Car>) {
        this.source = flow
    }

    override suspend fun collect(collector: FlowCollector<String?>) {
        this.source.collect { car ->
            collector.emit(car.vin)
        }
    }
}
