package unnamed

/**
 * Koin definition
 */
data class KoinDefinition<R>(val module: KoinModule, val factory: KoinFactory<R>)
