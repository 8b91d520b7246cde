@file:JvmName("DependencyModuleDefinitions")

package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Built once; factoryModule() returns this same instance on every call.
 */
private val factoryModuleInstance: Module = module {
    registerFactories()
}

private val singleModuleInstance: Module = module {
    registerSingles()
}

/**
 * Returns the module containing factory registrations.
 */
fun factoryModule(): Module = factoryModuleInstance

/**
 * Returns the module containing singleton registrations.
 */
fun singleModule(): Module = singleModuleInstance

/**
 * Registers the factory definitions.
 */
private fun Module.registerFactories() {
    factory<CodeChallengeSource> {
        // Falls back when the generator fails to produce a pair.
        try {
            // generatePair() runs at resolution so a throwing generator is caught here; any
            // Exception yields FallbackCodeChallengeSource instead.
            PkceGenerator().also { it.generatePair() }
        } catch (error: Exception) {
            FallbackCodeChallengeSource()
        }
    }

    factory<CdsConnector> { CdsConnectorImpl(get()) }
}

/**
 * Registers the singleton definitions.
 */
private fun Module.registerSingles() {
    single<CustomTabsBinding> { CustomTabsBinder() }
}

/**
 * The factory and single registrations of this file, as one module.
 */
object DependencyModulesKt {
    fun getModules(): Module = module { includes(factoryModule(), singleModule()) }
}
