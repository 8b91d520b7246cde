/*
 * Registers the consent and legal document view models plus a shared cache controller with Koin,
 * then appends the modules from consentStateModule. Each factory builds a new view model per
 * request from dependencies resolved in the scope.
 */
@file:JvmName("ViewModelModuleDefinitions")

package unnamed

import com.lansanor.charging.legal.ui.LegalDocumentType
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Combines the entries declared here with those of consentStateModule() into one list.
 */
public val consentViewModelModules: List<Module> = module { declareModule(this) } + consentStateModule()

private fun declareModule(module: Module) {
    module.factory<ObservableViewModel>(definition = { createMainViewModel(this, it) })
    // The legal document loader needs a LegalDocumentType passed as the first injection parameter,
    // so callers must supply one when resolving it.
    module.factory<LegalDocumentViewModel>(definition = { createLegalViewModel(this, it) })
    module.factory<ScheduledTask>(definition = { createCheckoutViewModel(this, it) })
    // The about screen clears the response cache through this.
    module.single<CacheController> { CacheController(get<CacheStore>()) }
}

/**
 * Ignores the injection parameters and needs only ConsentApi2 from the scope.
 */
private fun createMainViewModel(scope: Scope, params: ParametersHolder): ObservableViewModel {
    return ConsentViewModel(
        consentApi = scope.get<ConsentApi2>()
    )
}

private fun createLegalViewModel(scope: Scope, params: ParametersHolder): LegalDocumentViewModel {
    return LegalDocumentLoader(
        type = params.get<LegalDocumentType>(0),
        consentApi = scope.get<ConsentApi2>()
    )
}

private fun createCheckoutViewModel(scope: Scope, params: ParametersHolder): ScheduledTask {
    return ConsentViewModel2(
        consentApi = scope.get<ConsentApi2>(),
        userRepository = scope.get<AuthRepository>(),
        accountTermsCheckUseCase = scope.get<ConsentState2>()
    )
}

/**
 * Returns the same list as consentViewModelModules.
 */
object ViewModelModulesKt {
    fun getModules(): List<Module> = consentViewModelModules
}
