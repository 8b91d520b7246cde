package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import java.net.URLEncoder
import kotlinx.coroutines.flow.first

/**
 * Builds the link of the subscription cancellation form, filled in for the signed-in user: the
 * form's language, the user's e-mail, the active subscription and the RFID cards paired with it.
 * Values that can't be fetched are left out of the link, so the user fills them in on the form.
 */
class SuspendStringProviderImpl(
    private val localeProvider: LocaleProvider,
    private val chargeAndPayApi: ChargeAndPayApi,
    private val authRepository: AuthRepository,
    private val cardRepository: CardRepository
) : SuspendStringProvider {

    override suspend fun fetch(): String {
        val email = (authRepository.fetchCurrentUser() as? ApiResult.Success)?.value?.email
        val subscription = (chargeAndPayApi.getSubscriptions() as? ApiResult.Success)?.value
            ?.firstOrNull { it.status == Subscription.Status.Active }
        val cards = cardRepository.state.first().rfidCards
            .filter { subscription != null && it.subscriptionId == subscription.id }
            .joinToString(",") { it.number }

        val query = listOf(
            "language" to localeProvider.tag,
            "email" to email,
            "subscription_id" to subscription?.id,
            "cards" to cards.ifEmpty { null },
        )
            .filter { (_, value) -> !value.isNullOrEmpty() }
            .joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value, "UTF-8") }

        return "$CANCELLATION_FORM_URL?$query"
    }

    private companion object {
        // Placeholder address of the cancellation form; the real form is outside this project.
        const val CANCELLATION_FORM_URL = "https://www.cancellation.example/subscription"
    }
}
