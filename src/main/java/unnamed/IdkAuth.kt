package unnamed

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsSession
import java.io.Serializable
import org.koin.core.module.Module
import org.koin.dsl.module

/** The car brand whose identity service signs the user in, as the IDK screens name it. */
typealias CdsBrand = CarMake

/**
 * The brand identity service's OAuth client (authorize endpoint, response type and scope as
 * [AuthConfig] has them by default) with the app's redirect for that brand.
 */
interface OAuthBrand : AuthConfig {
    val redirectUri: String

    override val baseUrl: String
        get() = authorizeUrl.substringBefore("/oidc/")
}

/**
 * The PKCE and request values of one authorization: the verifier stays on the device, the
 * challenge, state and nonce go with the authorize request. Kept across the browser round trip.
 */
data class OAuthFields(
    val codeVerifier: String,
    val codeChallenge: String,
    val state: String,
    val nonce: String,
) : Serializable

/** The OAuth client of [brand]. */
fun configFor(brand: CdsBrand): OAuthBrand = when (brand) {
    CarMake.Seat -> SeatAuthConfig
    CarMake.VW -> Volkswagen
    CarMake.Skoda -> SkodaAuthConfig
}

/**
 * The authorize request of [config] for [fields]. A challenge equal to its verifier is the
 * "plain" method (FallbackCodeChallengeSource), any other one S256.
 */
fun authorizeUrl(config: OAuthBrand, fields: OAuthFields): String {
    val method = if (fields.codeChallenge == fields.codeVerifier) "plain" else "S256"
    return config.authorizeUrl + listOf(
        "response_type=${config.responseType}",
        "client_id=${Uri.encode(config.clientId)}",
        "redirect_uri=${Uri.encode(config.redirectUri)}",
        "scope=${config.scope}",
        "state=${Uri.encode(fields.state)}",
        "nonce=${Uri.encode(fields.nonce)}",
        "code_challenge=${Uri.encode(fields.codeChallenge)}",
        "code_challenge_method=$method",
    ).joinToString("&")
}

/**
 * Keeps the IDK sign-in activity bound to the browser's Custom Tabs service while it lives, so the
 * authorize page opens in a warmed-up session.
 */
class AuthViewModel(private val customTabs: CustomTabsBinding) {

    /** The session to open the authorize page in; null while the service is not connected. */
    val customTabsOptions: CustomTabsSession?
        get() = customTabs.session

    fun attach(activity: Activity) = customTabs.connect(activity)

    fun detach(activity: Activity) = customTabs.unbind(activity)
}

private val idkAuthModule: Module = module {
    factory { AuthViewModel(get()) }
}

/** The IDK sign-in activity's own module, loaded from its onCreate to its onDestroy. */
fun dependencyModule(): Module = idkAuthModule
