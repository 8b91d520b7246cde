package unnamed

/**
 * A format that represents structured objects using Strings.
 */
public interface StringSerializationFormat : h69 {
    /**
     * Serializes [value] and returns corresponding string representation.
     */
    public fun <T> encodeToString(serializer: r69<in T>, value: T): String

    /**
     * Deserializes [string] to the value of type [T].
     */
    public fun <T> decodeFromString(deserializer: or2<out T>, string: String): T
}
