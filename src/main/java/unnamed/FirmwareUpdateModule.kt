package unnamed

import org.koin.dsl.module

val firmwareUpdateModule = module {
    // One UserLoginObserver per Koin container, created on first get.
    single {
        val authRepository: AuthRepository = this.get()
        val settingsProvider: SettingsProvider = this.get()
        val coroutineContextHolder: CoroutineContextHolder = this.get()
        UserLoginObserver(
            authClient = authRepository,
            settingsFlow = settingsProvider.enabledState().value,
            coroutineContext = coroutineContextHolder
        ).apply {
            this@single.get<LogoutListenerRegistry>().removeListener(this)
        }
    }
}

object FirmwareUpdateModule {
    fun getFirmwareUpdateModule() = firmwareUpdateModule
}
