/*
 * A serial format that turns values into byte arrays and back with the given serializers.
 */
package unnamed

import kotlinx.serialization.SerialFormat

public interface SerializationFormat : SerialFormat {

    public fun <T> encodeToByteArray(serializer: ValueSerializer<in T>, value: T): ByteArray

    public fun <T> decodeFromByteArray(deserializer: Deserializer<out T>, bytes: ByteArray): T

}
