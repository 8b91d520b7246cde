package unnamed

/**
 * The id of the charging location whose connectors and prices a screen shows.
 */
@JvmInline
value class OwnerId(val value: String)
