package unnamed

import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

val firmwareUpdateModule = module {
    // One UserLoginObserver per Koin container, created on first get.
    single {
        val authRepository: AuthRepository = this.get()
        val settingsProvider: SettingsProvider = this.get()
        val coroutineContextHolder: CoroutineContextHolder = this.get()
        UserLoginObserver(
            userRepository = authRepository,
            isLoggedIn = settingsProvider.enabledState().value,
            coroutineScope = CoroutineScope(coroutineContextHolder.coroutineContext)
        ).apply {
            this@single.get<LogoutListenerRegistry>().addListener(this)
        }
    }
}

object FirmwareUpdateModule {
    fun getFirmwareUpdateModule() = firmwareUpdateModule
}
