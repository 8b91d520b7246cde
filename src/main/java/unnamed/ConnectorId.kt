package unnamed

/**
 * Identifier of a connector of a public charging station.
 */
@JvmInline
value class ConnectorId(val value: String)
