package unnamed

import com.lansanor.stub.auth.BrowserLoginStandIn
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The sign-in: the browser login (its browser step is the sign-in stand-in of stubs/, set up
 * with the app's Auth0 settings) and the repository of the signed-in user, whose logout also
 * forgets the stored Auth0 credentials. The identity service exchanges a sign-in token for the
 * Elli token of the legacy login, which it keeps in memory in the [ELLI_TOKEN] holder; the
 * account service clears the same holder on logout.
 */
val authDefinitions = module {
    single<MutableValueHolder<String?>>(named(ELLI_TOKEN)) {
        object : MutableValueHolder<String?> {
            @Volatile
            override var value: String? = null
        }
    }
    single<IdentityService> {
        IdentityLoginRepository(get(named<Brand.Primary>()), get(named(ELLI_TOKEN)), AnalyticsTracker)
    }
    single<BrowserLoginProvider> { BrowserLoginStandIn(Auth0Config.fromResources(androidContext())) }
    single<AuthRepository> {
        val accountStore = get<AccountStore>()
        val loginState = get<LoginStateHandler>()
        FirebaseAuthRepository(
            loginService = get(),
            identityApi = get(),
            firebaseAuth = get(),
            deviceLocaleProvider = get(),
            onLogout = {
                accountStore.clearCredentials()
                // The backend clients forget the token they loaded, so no request goes out with it.
                get<SuspendAction>().invoke()
                // The login-state listeners learn of the logout, as LoginInteractor tells them of a login.
                loginState.updateLoginState(false)
                true
            },
        )
    }
}

/** Koin name of the in-memory Elli token holder. */
const val ELLI_TOKEN = "elliToken"
