package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

// Singleton under the root scope, so every FeatureFlags4 lookup shares one instance.
private val featureFlagsModule: Module = module {
    single<FeatureFlags4> { createFeatureFlags(this, it) }
}

private fun createFeatureFlags(
    scope: Scope,
    params: ParametersHolder,
): FeatureFlags4 = DefaultFeatureFlags()

object AppModuleKt {
    fun getAppModule(): Module = featureFlagsModule
}
