package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.lansanor.android.esmp.brand_authentication.impl.idk.BrandAuthContract
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Signs the user in to the car brand's identity service through [BrandAuthContract]:
 * IdkAuthActivity opens the brand's authorize page with new PKCE values of [codeChallenges] and a
 * new state and nonce, and the redirect brings back the authorization code.
 */
class BrandAuthResolver(private val codeChallenges: CodeChallengeSource) : BrandResolver {

    override suspend fun resolveBrand(brand: CarMake, activityContext: AppCompatActivity): AuthResult {
        val (verifier, challenge) = codeChallenges.generatePair()
        val fields = OAuthFields(
            codeVerifier = verifier.value,
            codeChallenge = challenge.value,
            state = UUID.randomUUID().toString(),
            nonce = UUID.randomUUID().toString(),
        )
        return suspendCancellableCoroutine { continuation ->
            lateinit var launcher: ActivityResultLauncher<AuthInput>
            launcher = activityContext.activityResultRegistry.register(REQUEST_KEY, BrandAuthContract()) { result ->
                launcher.unregister()
                continuation.resume(result)
            }
            continuation.invokeOnCancellation { launcher.unregister() }
            launcher.launch(AuthInput(brand, fields))
        }
    }

    private companion object {
        const val REQUEST_KEY = "brand_authentication"
    }
}
