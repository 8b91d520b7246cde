package unnamed

/**
 * Identifier of a connector of a public charging station. Serializable, as the connector list
 * keys its rows by it and Compose keeps row state under keys a Bundle can hold.
 */
@JvmInline
value class ConnectorId(val value: String) : java.io.Serializable
