/*
 * Adapts a plain function into a DataProducer, where produce simply calls that function with the
 * given input and returns its result.
 */
package unnamed

import java.io.IOException

internal class DataProducerFunction<T>(
    private val produceNewData: (ProducerInput) -> T,
) : DataProducer<T> {

    @Throws(IOException::class)
    override suspend fun produce(ex: ProducerInput): T = produceNewData(ex)
}
