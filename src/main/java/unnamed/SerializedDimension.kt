/*
 * Sealed dimension type tied to DimensionSerializer both by annotation and by the companion
 * serializer() function.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = DimensionSerializer::class)
public sealed class SerializedDimension {

    public companion object {
        public fun serializer(): KSerializer<SerializedDimension> {
            return DimensionSerializer
        }
    }
}
