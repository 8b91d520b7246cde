package unnamed

/**
 * Every definition here is a singleton and resolves its dependencies by type with no qualifier.
 */
val pubNubModule: q46 = r46.b {
    // singleton [PubNubEventHandler]
    val eventHandlerDefinition: az8.(uc7) -> PubNubEventHandler = {
        val authRepository: PubNubChannelAuthRepository = b(PubNubChannelAuthRepository::class, null, null)
        val permissionValidator: PermissionValidator<List<Permission>, Boolean> =
            b(PermissionValidator::class, null, null)
        val cacheMap: CacheMap<String, PubNubPayload?> = b(CacheMap::class, null, null)
        val lastValueHolder: LastValueHolder<ChargingUpdatesModel?> = b(LastValueHolder::class, null, null)
        val coroutineContextHolder: CoroutineContextHolder = b(CoroutineContextHolder::class, null, null)
        RealtimeChannelSource(
            authRepository,
            permissionValidator,
            cacheMap,
            coroutineContextHolder,
            lastValueHolder
        )
    }
    // PubNubEventHandler is bound to a RealtimeChannelSource. The mapper, tariff config and state
    // holder below all resolve this type, so they share one handler instance.
    val eventHandlerFactory = yg9(
        f20(ez8.a(), PubNubEventHandler::class, null, eventHandlerDefinition, u35.Singleton, emptyList())
    )
    // Each factory goes through the same steps: g, then j only when e() is true, then b45. Keep
    // this order when adding a definition.
    g(eventHandlerFactory)
    if (e()) {
        j(eventHandlerFactory)
    }
    b45(this, eventHandlerFactory)

    // singleton [ChargerEventMapper]
    val chargerEventMapperDefinition: az8.(uc7) -> ChargerEventMapper = {
        ChargerStatusSubscriber(b(PubNubEventHandler::class, null, null))
    }
    // Depends on the PubNubEventHandler singleton registered above.
    val chargerEventMapperFactory = yg9(
        f20(ez8.a(), ChargerEventMapper::class, null, chargerEventMapperDefinition, u35.Singleton, emptyList())
    )
    g(chargerEventMapperFactory)
    if (e()) {
        j(chargerEventMapperFactory)
    }
    b45(this, chargerEventMapperFactory)

    // singleton [TariffConfig]
    val tariffConfigDefinition: az8.(uc7) -> TariffConfig = {
        PubNubTariffConfig(b(PubNubEventHandler::class, null, null))
    }
    val tariffConfigFactory = yg9(
        f20(ez8.a(), TariffConfig::class, null, tariffConfigDefinition, u35.Singleton, emptyList())
    )
    g(tariffConfigFactory)
    if (e()) {
        j(tariffConfigFactory)
    }
    b45(this, tariffConfigFactory)

    // singleton [StateHolder2]
    val stateHolderDefinition: az8.(uc7) -> StateHolder2 = {
        ChargingScheduleUpdatesSubscriber(b(PubNubEventHandler::class, null, null))
    }
    val stateHolderFactory = yg9(
        f20(ez8.a(), StateHolder2::class, null, stateHolderDefinition, u35.Singleton, emptyList())
    )
    g(stateHolderFactory)
    if (e()) {
        j(stateHolderFactory)
    }
    b45(this, stateHolderFactory)

    // singleton [PubNubChannelAuthRepository], handed to the [LogoutListenerRegistry] once created
    val authRepositoryDefinition: az8.(uc7) -> PubNubChannelAuthRepository = {
        val api: ChargeAtHomeApi = b(ChargeAtHomeApi::class, null, null)
        val authProvider: PubNubClientProvider = b(PubNubClientProvider::class, null, null)
        val sessionManager: ClientSessionManager = b(ClientSessionManager::class, null, null)
        val subscriber: ChannelSubscriber = b(ChannelSubscriber::class, null, null)
        val settingsProvider: SettingsProvider = b(SettingsProvider::class, null, null)
        val refreshEvent = settingsProvider.refreshEvent
        val coroutineContextHolder: CoroutineContextHolder = b(CoroutineContextHolder::class, null, null)
        val authRepository = PubNubChannelAuthRepository(
            api,
            authProvider,
            sessionManager,
            subscriber,
            refreshEvent,
            coroutineContextHolder
        )
        val logoutListenerRegistry: LogoutListenerRegistry = b(LogoutListenerRegistry::class, null, null)
        logoutListenerRegistry.removeListener(authRepository)
        authRepository
    }
    // The event handler takes this repository as a dependency, while this repository takes no
    // event handler. The dependency runs one way only.
    val authRepositoryFactory = yg9(
        f20(ez8.a(), PubNubChannelAuthRepository::class, null, authRepositoryDefinition, u35.Singleton, emptyList())
    )
    g(authRepositoryFactory)
    if (e()) {
        j(authRepositoryFactory)
    }
    b45(this, authRepositoryFactory)
}
