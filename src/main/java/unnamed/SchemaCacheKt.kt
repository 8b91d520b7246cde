/*
 * Exposes the format's internal schema cache through a public extension function.
 */
package unnamed

public fun DecodingFormat.schemaCache(): SchemaCache = internalSchemaCache()
