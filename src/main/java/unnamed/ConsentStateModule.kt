/*
 * Supplies a Koin module that registers ConsentStateProvider as a single ConsentState2. Its
 * auth-state use case and consent API are resolved from the Koin scope.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Built once at file level, so every call to consentStateModule returns this same Module instance.
 */
private val moduleDefinition = module(
    moduleDeclaration = ::defineModule
)

fun consentStateModule(): Module {
    return moduleDefinition
}

private fun defineModule(koinModule: Module) {
    koinModule.single { createService(this, it) }
}

private fun createService(scope: Scope, parameters: ParametersHolder): ConsentState2 {
    return ConsentStateProvider(
        authStateUseCase = scope.get(),
        consentApi = scope.get()
    )
}
