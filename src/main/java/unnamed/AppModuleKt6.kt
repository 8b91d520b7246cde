/*
 * Defines a Koin module, exposed through AppModuleKt6.getModule(), that binds three interfaces as
 * singletons and three view-model or interactor types as factories. Each binding hands off to a
 * private builder that pulls its constructor arguments from the scope by type, so every type it
 * asks for must be registered in a loaded module before first use.
 */
package unnamed

import com.lansanor.android.emsp.login.AuthStateProvider
import com.lansanor.android.emsp.login.LoginInteractor
import com.lansanor.android.emsp.sign_up.SignUpStepResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

private val module = module {
    // With createdAtStart false, each singleton is built on first request and the same instance is
    // reused afterwards.
    single<LoginProvider>(createdAtStart = false) { createLoginRepository(this, it) }
    single<SignUpSource>(createdAtStart = false) { createSignUpRepository(this, it) }
    single<ProviderHolder>(createdAtStart = false) { createDefaultService(this, it) }
    // Factories build a new instance on every request.
    factory<ChargeAndPayViewModel> { createChargeAndPayViewModel(this, it) }
    factory<LoginInteractor> { createLoginViewModel(this, it) }
    factory<SignUpViewModel2> { createSignUpPresenter(this, it) }
}

internal object AppModuleKt6 {
    fun getModule() = module
}

private fun createLoginRepository(scope: Scope, params: ParametersHolder): LoginProvider = AuthStateProvider(
    scope.get()
)

private fun createSignUpRepository(scope: Scope, params: ParametersHolder): SignUpSource = SignUpStepResolver(
    scope.get()
)

private fun createDefaultService(scope: Scope, params: ParametersHolder): ProviderHolder {
    return DefaultStateProvider()
}

private fun createChargeAndPayViewModel(scope: Scope, params: ParametersHolder): ChargeAndPayViewModel {
    return ChargeAndPayViewModelImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}

private fun createLoginViewModel(scope: Scope, params: ParametersHolder): LoginInteractor {
    return LoginInteractor(
        scope.get(),
        scope.get(),
        { scope.getBrowserLoginProvider() },
        scope.get(),
        scope.get(),
        scope.get()
    )
}

/**
 * Typed helper so get() infers BrowserLoginProvider; createLoginViewModel wraps it in a lambda, so
 * resolution happens each time that lambda runs, not when LoginInteractor is built.
 */
private fun Scope.getBrowserLoginProvider(): BrowserLoginProvider {
    return get()
}

private fun createSignUpPresenter(scope: Scope, params: ParametersHolder): SignUpViewModel2 {
    return VerifiedEmailNavHandler(
        scope.get()
    )
}
