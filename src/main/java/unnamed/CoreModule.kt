package unnamed

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.CoroutineContext

/**
 * The core definitions that the feature modules ask for: the registry of login-state listeners,
 * the settings that follow the login state, the coroutine context of the data calls, and the
 * locale the request headers carry.
 */
val coreDefinitions: Module = module {
    // One registry for the container; whoever learns of a login or logout tells it, and it tells
    // every listener.
    // The stored login flag that the auth state (FlowSupplier) reads follows every login and logout.
    single {
        LoginStateListeners().apply {
            addListener(object : LoginStateHandler {
                override suspend fun updateLoginState(isLoggedIn: Boolean) = get<PreferencesRepository>().setLoggedIn(isLoggedIn)
            })
        }
    } binds arrayOf(LogoutListenerRegistry::class, LoginStateHandler::class)
    single<SettingsProvider> {
        LoginStateSettings().also { get<LogoutListenerRegistry>().addListener(it) }
    }
    single<CoroutineContextHolder> { IoContextHolder }
    // The user's distance units, forgotten at logout.
    single<TextFlowProvider> {
        DistanceUnitPreference(androidContext().distanceUnitsPreferences).also { get<LogoutListenerRegistry>().addListener(it) }
    }
    single<FlowSupplier> { UserAuthStateUseCase(get<PreferencesRepository>()) }
    single<LocaleProvider> { DefaultLocaleProvider() }
}

private val Context.distanceUnitsPreferences by preferencesDataStore("distance_units")

object CoreModule {
    fun getModule(): Module = coreDefinitions
}

/**
 * Keeps the login-state listeners and passes each login-state change on to all of them, in the
 * order they were added.
 */
class LoginStateListeners : LogoutListenerRegistry, LoginStateHandler {
    private val listeners = CopyOnWriteArraySet<LoginStateHandler>()

    override fun addListener(listener: LoginStateHandler) {
        listeners.add(listener)
    }

    override fun removeListener(listener: LoginStateHandler) {
        listeners.remove(listener)
    }

    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        listeners.forEach { it.updateLoginState(isLoggedIn) }
    }
}

/**
 * The enabled state is whether a user is logged in; it starts false and follows the login-state
 * changes the registry passes on.
 */
class LoginStateSettings : SettingsProvider, LoginStateHandler {
    private val enabled = object : MutableValueHolder<Boolean> {
        @Volatile
        override var value: Boolean = false
    }

    override fun enabledState(): MutableValueHolder<Boolean> = enabled

    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        enabled.value = isLoggedIn
    }
}

/**
 * Data calls run on the IO dispatcher.
 */
object IoContextHolder : CoroutineContextHolder {
    override val coroutineContext: CoroutineContext = Dispatchers.IO
}
