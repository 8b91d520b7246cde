package unnamed

import org.koin.dsl.module

val chargeModule = module {
    // single keeps one shared instance; both constructor arguments are resolved from the graph.
    single<GetUserUseCase> { GetUserUseCaseImpl(get(), get()) }
    single { GetDataUseCase() }
    single<ApiListFlowFactory> { PollingFlowProvider(get<AppConfig>().pollingConfig) }
}

/**
 * The charging definitions, as ElliApplication loads them.
 */
object ChargingModule {
    fun getModule() = chargeModule
}
