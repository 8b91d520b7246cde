package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy

/**
 * A format that represents structured objects using Strings.
 */
public interface StringSerializationFormat : SerialFormat {
    /**
     * Serializes [value] and returns corresponding string representation.
     */
    public fun <T> encodeToString(serializer: SerializationStrategy<in T>, value: T): String

    /**
     * Deserializes [string] to the value of type [T].
     */
    public fun <T> decodeFromString(deserializer: DeserializationStrategy<out T>, string: String): T
}
