package unnamed

/**
 * Why a charge-at-home command (start or stop charging) failed; see toChargeAtHomeError.
 */
enum class ChargeAtHomeError {
    /** The charger is not connected to the backend. */
    ChargerDisconnected,

    /** The charger is occupied. */
    ChargerBusy,

    /** Any other failure. */
    GenericError,
}
