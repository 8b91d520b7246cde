package unnamed

import com.lansanor.android.emsp.wallet.new_card.NewCardViewModel
import com.lansanor.android.emsp.wallet.new_card.RfidCardScanViewModel
import kotlin.collections.emptyList
import org.koin.dsl.module
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Every singleton below is created lazily unless the module reports isCreatedAtStart; factory
 * definitions build a new instance per lookup.
 */
val cardModule: KoinModule = module {
    registerDefinitions(this)
}

private fun registerDefinitions(module: KoinModule) {
    // CardRepository is one shared instance. Building it also registers it as a logout listener,
    // and it needs Navigator and ChargeAndPayApi to be resolvable.
    val singleDefinition1: (Scope, ParametersHolder) -> CardRepository = { scope, params ->
        provideSessionStore(scope, params)
    }
    val singleFactory1 = SingleInstanceFactory(
        BeanDefinition(
            KoinScopeRegistry.rootScopeQualifier,
            CardRepository::class,
            null,
            singleDefinition1,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    module.indexPrimaryType(singleFactory1)
    // Only singletons get this check. The factory definitions below never queue an eager instance.
    if (module.isCreatedAtStart) {
        module.prepareForCreationAtStart(singleFactory1)
    }
    DefinitionBinding(module, singleFactory1)
    val singleDefinition2: (Scope, ParametersHolder) -> Navigator = { scope, params ->
        provideNavigator(scope, params)
    }
    val singleFactory2 = SingleInstanceFactory(
        BeanDefinition(
            KoinScopeRegistry.rootScopeQualifier,
            Navigator::class,
            null,
            singleDefinition2,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    module.indexPrimaryType(singleFactory2)
    if (module.isCreatedAtStart) {
        module.prepareForCreationAtStart(singleFactory2)
    }
    DefinitionBinding(module, singleFactory2)
    // The view model factories below resolve these matchers by their concrete classes, so the
    // registered types must stay DefaultCardMatcher and CardNumberMatcher.
    val singleDefinition3: (Scope, ParametersHolder) -> DefaultCardMatcher = { scope, params ->
        provideNoneOption(scope, params)
    }
    val singleFactory3 = SingleInstanceFactory(
        BeanDefinition(
            KoinScopeRegistry.rootScopeQualifier,
            DefaultCardMatcher::class,
            null,
            singleDefinition3,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    module.indexPrimaryType(singleFactory3)
    if (module.isCreatedAtStart) {
        module.prepareForCreationAtStart(singleFactory3)
    }
    DefinitionBinding(module, singleFactory3)
    val singleDefinition4: (Scope, ParametersHolder) -> CardNumberMatcher = { scope, params ->
        provideStateHolder(scope, params)
    }
    val singleFactory4 = SingleInstanceFactory(
        BeanDefinition(
            KoinScopeRegistry.rootScopeQualifier,
            CardNumberMatcher::class,
            null,
            singleDefinition4,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    module.indexPrimaryType(singleFactory4)
    if (module.isCreatedAtStart) {
        module.prepareForCreationAtStart(singleFactory4)
    }
    DefinitionBinding(module, singleFactory4)
    // Factory kind: each lookup builds a new view model, so parameters passed at lookup can differ
    // between instances.
    val factoryDefinition1: (Scope, ParametersHolder) -> BaseImeViewModel = { scope, params ->
        createDetailsViewModel(scope, params)
    }
    val factory1 = BeanFactory(
        BeanDefinition(
            KoinScopeRegistry.rootScopeQualifier,
            BaseImeViewModel::class,
            null,
            factoryDefinition1,
            DefinitionKind.Factory,
            emptyList()
        )
    )
    module.indexPrimaryType(factory1)
    DefinitionBinding(module, factory1)
    val factoryDefinition2: (Scope, ParametersHolder) -> CardInputViewModel = { scope, params ->
        createFilterViewModel(scope, params)
    }
    val factory2 = BeanFactory(
        BeanDefinition(
            KoinScopeRegistry.rootScopeQualifier,
            CardInputViewModel::class,
            null,
            factoryDefinition2,
            DefinitionKind.Factory,
            emptyList()
        )
    )
    module.indexPrimaryType(factory2)
    DefinitionBinding(module, factory2)
    val factoryDefinition3: (Scope, ParametersHolder) -> NewCardViewModel = { scope, params ->
        createNewCardViewModel(scope, params)
    }
    val factory3 = BeanFactory(
        BeanDefinition(
            KoinScopeRegistry.rootScopeQualifier,
            NewCardViewModel::class,
            null,
            factoryDefinition3,
            DefinitionKind.Factory,
            emptyList()
        )
    )
    module.indexPrimaryType(factory3)
    DefinitionBinding(module, factory3)
    val factoryDefinition4: (Scope, ParametersHolder) -> BaseViewModel4 = { scope, params ->
        createWalletViewModel(scope, params)
    }
    val factory4 = BeanFactory(
        BeanDefinition(
            KoinScopeRegistry.rootScopeQualifier,
            BaseViewModel4::class,
            null,
            factoryDefinition4,
            DefinitionKind.Factory,
            emptyList()
        )
    )
    module.indexPrimaryType(factory4)
    DefinitionBinding(module, factory4)
    val factoryDefinition5: (Scope, ParametersHolder) -> SubscriptionsViewModel = { scope, params ->
        createSettingsViewModel(scope, params)
    }
    val factory5 = BeanFactory(
        BeanDefinition(
            KoinScopeRegistry.rootScopeQualifier,
            SubscriptionsViewModel::class,
            null,
            factoryDefinition5,
            DefinitionKind.Factory,
            emptyList()
        )
    )
    module.indexPrimaryType(factory5)
    DefinitionBinding(module, factory5)
}

private fun provideSessionStore(
    scope: Scope,
    params: ParametersHolder,
): CardRepository {
    val navigator: Navigator = scope.get(Navigator::class, null, null)
    val api: ChargeAndPayApi = scope.get(ChargeAndPayApi::class, null, null)
    val viewModel = RfidCardViewModel3(api, navigator)
    // The definition is a singleton, so this registration happens once per root scope, not once
    // per lookup.
    scope.get<LogoutListenerRegistry>(LogoutListenerRegistry::class, null, null).register(viewModel)

    return viewModel
}

private fun provideNavigator(
    scope: Scope,
    params: ParametersHolder,
): Navigator {
    return NavigatorImpl(
        scope.get(ChargeAndPayApi::class, null, null),
        scope.get<SettingsProvider>(SettingsProvider::class, null, null).provide()
    )
}

private fun provideNoneOption(
    scope: Scope,
    params: ParametersHolder,
): DefaultCardMatcher {
    // The object itself is returned, so every lookup sees that one instance.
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

private fun createDetailsViewModel(scope: Scope, params: ParametersHolder): BaseImeViewModel {
    // Callers must pass the card id as a String first parameter.
    val id: String = params.elementAt(0, String::class)
    return RfidCardViewModel(
        id,
        scope.get(CardRepository::class, null, null),
        scope.get(ErrorHandler::class, null, null)
    )
}

private fun createFilterViewModel(scope: Scope, params: ParametersHolder): CardInputViewModel {
    // Callers must pass a Boolean as the first parameter.
    val flag: Boolean = params.elementAt(0, Boolean::class)
    // The default matcher goes before the card-number matcher. Both are typed as CardLookup, so
    // swapping them would still compile.
    return RfidCardViewModel2(
        flag,
        scope.get(CardRepository::class, null, null),
        scope.get<CardLookup>(DefaultCardMatcher::class, null, null),
        scope.get<CardLookup>(CardNumberMatcher::class, null, null),
        scope.get(TrackingService::class, null, null)
    )
}

/**
 * Parameters are ignored; only the default matcher is needed.
 */
@Suppress("UNUSED_PARAMETER")
private fun createNewCardViewModel(scope: Scope, params: ParametersHolder): NewCardViewModel = RfidCardScanViewModel(
    scope.get(DefaultCardMatcher::class, null, null)
)

@Suppress("UNUSED_PARAMETER")
private fun createWalletViewModel(scope: Scope, params: ParametersHolder): BaseViewModel4 = RfidCardsViewModel(
    scope.get(CardRepository::class, null, null),
    scope.get(ErrorHandler::class, null, null)
)

@Suppress("UNUSED_PARAMETER")
private fun createSettingsViewModel(scope: Scope, params: ParametersHolder): SubscriptionsViewModel = SubscriptionsViewModelImpl(
    scope.get(CardRepository::class, null, null)
)

/**
 * The card and subscription module, as ElliApplication loads it.
 */
object AppModuleKt2 {
    fun getAppModule(): KoinModule = cardModule
}
