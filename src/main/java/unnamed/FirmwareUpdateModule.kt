/*
 * Registers firmware update dependencies with Koin. It provides a repository backed by a
 * process-wide preferences DataStore and a mapper built from another injected dependency. It also
 * provides a UserLoginObserver that is added to the LogoutListenerRegistry inside its own factory,
 * so registration happens once, when the singleton is first created.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** One DataStore per process for the firmware update checks (FirmwareUpdateRepository). */
private val Context.firmwareUpdatePreferences by preferencesDataStore("firmware_update")

val firmwareUpdateModule = module {
    single<FirmwareUpdateService> { FirmwareUpdateRepository(androidContext().firmwareUpdatePreferences) }
    single<FirmwareUpdateMapper> { FirmwareUpdateMapper2(get()) }
    single {
        val authRepository: AuthRepository = this.get()
        val settingsProvider: SettingsProvider = this.get()
        val coroutineContextHolder: CoroutineContextHolder = this.get()
        UserLoginObserver(
            userRepository = authRepository,
            isLoggedIn = settingsProvider.enabledState().value,
            coroutineScope = CoroutineScope(coroutineContextHolder.coroutineContext)
        ).apply {
            // this@single is needed because inside apply, this refers to the observer rather than
            // the Koin scope.
            this@single.get<LogoutListenerRegistry>().addListener(this)
        }
    }
}

/**
 * Returns the same module instance as the top-level value.
 */
object FirmwareUpdateModule {
    fun getFirmwareUpdateModule() = firmwareUpdateModule
}
