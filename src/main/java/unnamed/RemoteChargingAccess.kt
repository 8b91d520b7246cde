package unnamed

/**
 * The outcome of the remote charging access check: the same cases as [AccessDenialReason], whose
 * StartCharging lets the charge go ahead.
 */
typealias RemoteChargingAccess = AccessDenialReason
