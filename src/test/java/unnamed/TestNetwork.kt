package unnamed

import androidx.test.core.app.ApplicationProvider
import com.auth0.android.result.Credentials
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import kotlinx.coroutines.runBlocking
import java.util.Date

/** Koin with the config and network modules as the app defines them, the base URL pointed at [baseUrl]. */
internal fun startNetwork(baseUrl: String): Koin {
    stopKoin()
    startKoin {
        androidContext(ApplicationProvider.getApplicationContext())
        modules(
            CoreModule.getModule(),
            AppModuleKt4.getAppModule(),
            ConfigModule.getModule(),
            networkModule,
            module { single { NetworkInterceptorProvider(androidContext()) } },
        )
    }
    val koin = GlobalContext.get()
    val config = koin.get<AppConfig>()
    koin.loadModules(listOf(module { single { config.copy(baseElliUrl = baseUrl) } }), allowOverride = true)
    return koin
}

/** Stores credentials the way the login does; the backend stand-in accepts tokens that start with "stub-". */
internal suspend fun signIn(koin: Koin, token: String) =
    koin.get<AccountStore>().saveCredentials(Credentials("id", token, "Bearer", "refresh", Date(4_000_000_000_000), null))

/** Clears the stored credentials, which the process-wide DataStore keeps for the next test's app, and stops Koin. */
internal fun stopNetwork() {
    GlobalContext.getOrNull()?.let { koin -> runBlocking { koin.get<AccountStore>().clearCredentials() } }
    stopKoin()
}
