package unnamed

import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

/**
 * Koin definition
 */
data class KoinDefinition<R>(val module: Module, val factory: InstanceFactory<R>)
