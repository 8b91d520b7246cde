// STAND-IN for the THG referral service (an outside service, not available here): it computes each
// screen's referral state from the signed-in user's referral, which the backend stand-in keeps per
// user (thg/v1/referral, stubs/com/lansanor/stub/backend/ThgReferralRoutes.kt). Written from the
// callers of ScreenStateSource: the profile and the charging credit show their referral entry on
// ScreenState.Error (its text), the map reads ScreenState.Loaded (the count of open invitations).
package unnamed

import com.lansanor.android.emsp.R
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Keeps one state per [Screen]; [show] asks the backend for the signed-in user's referral again, and
 * a screen's observers ask too, at each sign-in. No user, no referral or no answer: [ScreenState.NoState].
 */
class ThgReferralStandIn(private val client: HttpClient, private val authState: FlowSupplier) : ScreenStateSource {
    private val states = Screen.values().associateWith { MutableStateFlow<ScreenState>(ScreenState.NoState) }

    // The entry is the signed-in user's: a sign-out forgets it, a sign-in asks for the new user's.
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeState(screen: Screen): Flow<ScreenState> = authState().distinctUntilChanged().flatMapLatest { auth ->
        if (auth == AuthState.UnAuthorized) {
            states.getValue(screen).value = ScreenState.NoState
            flowOf(ScreenState.NoState)
        } else {
            states.getValue(screen).onSubscription { show(screen) }
        }
    }

    override suspend fun show(screen: Screen) {
        val referral = try {
            client.get("thg/v1/referral").takeIf { it.status.isSuccess() }?.body<JsonObject>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // the app's client throws its ServiceException (a Throwable) for an error status
            null
        }
        states.getValue(screen).value = when {
            referral == null -> ScreenState.NoState
            screen == Screen.Map -> ScreenState.Loaded(referral["open_invitations"]?.jsonPrimitive?.intOrNull ?: 0)
            else -> ScreenState.Error(R.string.thg_referral_sheet_text)
        }
    }
}
