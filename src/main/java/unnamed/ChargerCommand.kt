package unnamed

/**
 * A command sent to a charger (such as a reboot).
 */
object ChargerCommand {

    /**
     * How a command ended: only a charger that is not connected gives [OfflineFailure].
     */
    enum class ResultCode {
        Success,
        GenericFailure,
        OfflineFailure,
    }
}
