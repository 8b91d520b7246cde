package unnamed

/**
 * Identifier for a location.
 *
 * @property [value] the String value for the identifier.
 */
@JvmInline
value class LocationId(val value: String)
