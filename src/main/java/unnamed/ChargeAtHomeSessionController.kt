/*
 * Starts and stops charging sessions for one charger through ChargeAtHomeApi, returning null on
 * success or an error produced by toChargeAtHomeError.
 */
package unnamed

class ChargeAtHomeSessionController(
    private val chargerId: String,
    private val chargeAtHomeApi: ChargeAtHomeApi,
) : ChargeAtHomeSessionActions {
    override suspend fun stopSession(): ChargeAtHomeError? {
        // Stopping needs a session id, so the sessions are fetched first and only the first one is
        // used.
        val chargingSession = when (val sessionResult = chargeAtHomeApi.getChargingSession(chargerId)) {
            is ApiResult.Success -> sessionResult.value.sessions.firstOrNull()

            is ApiResult.Failure -> null
        }

        // A failed fetch or an empty session list returns GenericError without calling cancel.
        val sessionId = chargingSession?.sessionId ?: return ChargeAtHomeError.GenericError

        return when (val result = chargeAtHomeApi.cancelChargingSession(sessionId.value)) {
            is ApiResult.Success -> null
            is ApiResult.Failure -> toChargeAtHomeError(result)
        }
    }

    override suspend fun startSession(): ChargeAtHomeError? =
        when (val result = chargeAtHomeApi.startChargingSession(chargerId = chargerId)) {
            is ApiResult.Success -> null
            else -> toChargeAtHomeError(result as ApiResult.Failure)
        }
}
