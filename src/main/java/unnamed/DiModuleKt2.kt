/*
 * Koin module that wires the realtime PubNub layer as singletons. RealtimeChannelSource is bound
 * as the single PubNubEventHandler and is built from the channel auth repository and helpers
 * resolved from the container. The charger event mapper, tariff config and StateHolder2 bindings
 * each wrap that same handler. The channel auth repository is built from the API, client provider,
 * session manager, channel subscriber, a settings-derived refresh event and an external coroutine
 * scope, then added to the logout listener registry.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import kotlinx.coroutines.CoroutineScope

val pubNubModule: Module = module {
    // singleton [PubNubEventHandler]
    val eventHandlerDefinition: Scope.(ParametersHolder) -> PubNubEventHandler = {
        val authRepository: PubNubChannelAuthRepository = get(PubNubChannelAuthRepository::class, null, null)
        val permissionValidator: PermissionValidator<List<Permission>, Boolean> =
            get(PermissionValidator::class, null, null)
        val cacheMap: CacheMap<String, PubNubPayload?> = get(CacheMap::class, null, null)
        val lastValueHolder: LastValueHolder<ChargingUpdatesModel?> = get(LastValueHolder::class, null, null)
        val coroutineContextHolder: CoroutineContextHolder = get(CoroutineContextHolder::class, null, null)
        RealtimeChannelSource(
            authRepository,
            permissionValidator,
            cacheMap,
            coroutineContextHolder,
            lastValueHolder
        )
    }
    // Binding RealtimeChannelSource under the PubNubEventHandler type means the three definitions
    // below that resolve PubNubEventHandler all receive this one instance.
    single<PubNubEventHandler>(definition = eventHandlerDefinition)

    // singleton [ChargerEventMapper]
    val chargerEventMapperDefinition: Scope.(ParametersHolder) -> ChargerEventMapper = {
        ChargerStatusSubscriber(get(PubNubEventHandler::class, null, null))
    }
    single<ChargerEventMapper>(definition = chargerEventMapperDefinition)

    // singleton [TariffConfig]
    val tariffConfigDefinition: Scope.(ParametersHolder) -> TariffConfig = {
        PubNubTariffConfig(get(PubNubEventHandler::class, null, null))
    }
    single<TariffConfig>(definition = tariffConfigDefinition)

    // singleton [StateHolder2]
    val stateHolderDefinition: Scope.(ParametersHolder) -> StateHolder2 = {
        ChargingScheduleUpdatesSubscriber(get(PubNubEventHandler::class, null, null))
    }
    single<StateHolder2>(definition = stateHolderDefinition)

    // singleton [PubNubChannelAuthRepository], handed to the [LogoutListenerRegistry] once created
    val authRepositoryDefinition: Scope.(ParametersHolder) -> PubNubChannelAuthRepository = {
        val api: ChargeAtHomeApi = get(ChargeAtHomeApi::class, null, null)
        val authProvider: PubNubClientProvider = get(PubNubClientProvider::class, null, null)
        val sessionManager: ClientSessionManager = get(ClientSessionManager::class, null, null)
        val subscriber: ChannelSubscriber = get(ChannelSubscriber::class, null, null)
        val settingsProvider: SettingsProvider = get(SettingsProvider::class, null, null)
        val refreshEvent = settingsProvider.enabledState()
        val externalScope: CoroutineScope = get(CoroutineScope::class, null, null)
        val authRepository = PubNubChannelAuthRepository(
            api,
            authProvider,
            sessionManager,
            subscriber,
            refreshEvent,
            externalScope
        )
        val logoutListenerRegistry: LogoutListenerRegistry = get(LogoutListenerRegistry::class, null, null)
        logoutListenerRegistry.addListener(authRepository)
        authRepository
    }
    // Registration with LogoutListenerRegistry runs inside the definition, so it happens only when
    // this singleton is first resolved, and only once. The refresh event is read from
    // settingsProvider.enabledState() at that same moment.
    single<PubNubChannelAuthRepository>(definition = authRepositoryDefinition)
}
