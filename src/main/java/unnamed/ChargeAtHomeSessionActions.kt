package unnamed

/**
 * Starts and stops charging on one home charger through the backend; null means the command was
 * accepted, otherwise the error says why not.
 */
interface ChargeAtHomeSessionActions {

    suspend fun startSession(): ChargeAtHomeError?

    suspend fun stopSession(): ChargeAtHomeError?
}
