/*
 * Builds the Koin module for the card and subscription screens: four singletons (the card
 * repository, the navigator and two card matchers) and five view-model factories. Each
 * registration wraps a private provider that pulls its dependencies from the Koin scope only when
 * the type is first requested, so the order of registrations does not limit which types a provider
 * can use. The singletons are shared by every factory product, and most of the view models are
 * built around the one CardRepository. Factories that need caller input read it from the
 * ParametersHolder by position.
 */
package unnamed

import com.lansanor.android.emsp.wallet.new_card.NewCardViewModel
import com.lansanor.android.emsp.wallet.new_card.RfidCardScanViewModel
import kotlin.collections.emptyList
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val cardModule: Module = module {
    registerDefinitions(this)
}

/**
 * Provider lambdas run at resolution time, not during registration, so the CardRepository provider
 * can ask for Navigator even though Navigator is registered after it.
 */
private fun registerDefinitions(module: Module) {
    val singleDefinition1: (Scope, ParametersHolder) -> CardRepository = { scope, params ->
        provideSessionStore(scope, params)
    }
    // Only singletons get the created-at-start check; the factory definitions below never queue an
    // eager instance.
    module.single<CardRepository>(definition = singleDefinition1)
    val singleDefinition2: (Scope, ParametersHolder) -> Navigator = { scope, params ->
        provideNavigator(scope, params)
    }
    module.single<Navigator>(definition = singleDefinition2)
    val singleDefinition3: (Scope, ParametersHolder) -> DefaultCardMatcher = { scope, params ->
        provideNoneOption(scope, params)
    }
    module.single<DefaultCardMatcher>(definition = singleDefinition3)
    val singleDefinition4: (Scope, ParametersHolder) -> CardNumberMatcher = { scope, params ->
        provideStateHolder(scope, params)
    }
    module.single<CardNumberMatcher>(definition = singleDefinition4)
    val factoryDefinition1: (Scope, ParametersHolder) -> BaseImeViewModel = { scope, params ->
        createDetailsViewModel(scope, params)
    }
    module.factory<BaseImeViewModel>(definition = factoryDefinition1)
    val factoryDefinition2: (Scope, ParametersHolder) -> CardInputViewModel = { scope, params ->
        createFilterViewModel(scope, params)
    }
    module.factory<CardInputViewModel>(definition = factoryDefinition2)
    val factoryDefinition3: (Scope, ParametersHolder) -> NewCardViewModel = { scope, params ->
        createNewCardViewModel(scope, params)
    }
    module.factory<NewCardViewModel>(definition = factoryDefinition3)
    val factoryDefinition4: (Scope, ParametersHolder) -> RfidCardsViewModel = { scope, params ->
        createWalletViewModel(scope, params)
    }
    // Registered by its own class too: ChargeAtHomeHistoryFragment asks for RfidCardsViewModel.
    module.factory<RfidCardsViewModel>(definition = factoryDefinition4) bind BaseViewModel4::class
    val factoryDefinition5: (Scope, ParametersHolder) -> SubscriptionsViewModel = { scope, params ->
        createSettingsViewModel(scope, params)
    }
    module.factory<SubscriptionsViewModel>(definition = factoryDefinition5)
}

/**
 * Builds the one CardRepository instance as an RfidCardViewModel3 over the API and the Navigator
 * singleton. It registers that same object with the logout registry before returning it, so the
 * object is already hooked up before any consumer receives it.
 */
private fun provideSessionStore(
    scope: Scope,
    params: ParametersHolder,
): CardRepository {
    val navigator: Navigator = scope.get(Navigator::class, null, null)
    val api: ChargeAndPayApi = scope.get(ChargeAndPayApi::class, null, null)
    val viewModel = RfidCardViewModel3(api, navigator)
    scope.get<LogoutListenerRegistry>(LogoutListenerRegistry::class, null, null).addListener(viewModel)

    return viewModel
}

private fun provideNavigator(
    scope: Scope,
    params: ParametersHolder,
): Navigator {
    // The SettingsProvider's enabledState() is called once, when the Navigator singleton is first
    // created.
    return NavigatorImpl(
        scope.get(ChargeAndPayApi::class, null, null),
        scope.get<SettingsProvider>(SettingsProvider::class, null, null).enabledState()
    )
}

private fun provideNoneOption(
    scope: Scope,
    params: ParametersHolder,
): DefaultCardMatcher {
    // Returns the DefaultCardMatcher object itself, so the single registration creates no new
    // instance.
    return DefaultCardMatcher
}

private fun provideStateHolder(
    scope: Scope,
    params: ParametersHolder,
): CardNumberMatcher {
    return CardNumberMatcher(
        scope.get(AppConfig::class, null, null)
    )
}

/**
 * Each request makes a new RfidCardViewModel. The caller must pass the card id as a String at
 * parameter index 0, for example parametersOf(id).
 */
private fun createDetailsViewModel(scope: Scope, params: ParametersHolder): BaseImeViewModel {
    val id: String = params.elementAt(0, String::class)
    return RfidCardViewModel(
        id,
        scope.get(CardRepository::class, null, null),
        scope.get(FeatureFlags::class, null, null)
    )
}

private fun createFilterViewModel(scope: Scope, params: ParametersHolder): CardInputViewModel {
    // The Boolean at parameter index 0 is passed straight through as the first constructor
    // argument.
    val flag: Boolean = params.elementAt(0, Boolean::class)
    // The default matcher goes before the card-number matcher. Both are typed as CardLookup, so
    // swapping them would still compile.
    return RfidCardViewModel2(
        flag,
        scope.get(CardRepository::class, null, null),
        scope.get<CardLookup>(DefaultCardMatcher::class, null, null),
        scope.get<CardLookup>(CardNumberMatcher::class, null, null),
        scope.get(Clock4::class, null, null)
    )
}

/**
 * Ignores its parameters, because the scan view model only needs the shared default matcher.
 */
@Suppress("UNUSED_PARAMETER")
private fun createNewCardViewModel(scope: Scope, params: ParametersHolder): NewCardViewModel = RfidCardScanViewModel(
    scope.get(DefaultCardMatcher::class, null, null)
)

/**
 * Makes a new instance per request, which shares the CardRepository singleton with the other card
 * view models.
 */
@Suppress("UNUSED_PARAMETER")
private fun createWalletViewModel(scope: Scope, params: ParametersHolder): RfidCardsViewModel = RfidCardsViewModel(
    scope.get(CardRepository::class, null, null),
    scope.get(FeatureFlags::class, null, null)
)

@Suppress("UNUSED_PARAMETER")
private fun createSettingsViewModel(scope: Scope, params: ParametersHolder): SubscriptionsViewModel = SubscriptionsViewModelImpl(
    scope.get(CardRepository::class, null, null)
)

/**
 * The card and subscription module, as ElliApplication loads it.
 */
object AppModuleKt2 {
    // Returns the same top-level cardModule value on each call rather than building a new module.
    fun getAppModule(): Module = cardModule
}
