/*
 * Registers both error mappers with ErrorMapperRegistry, in the listed order.
 */
package unnamed

internal fun registerAll() {
	listOf(
		ServiceErrorMapper,
		NetworkErrorMapper,
	).forEach(ErrorMapperRegistry::register)
}
