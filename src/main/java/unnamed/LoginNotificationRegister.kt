package unnamed

/**
 * The registry of listeners told about log-in and log-out: the same service as [LogoutListenerRegistry].
 */
typealias LoginNotificationRegister = LogoutListenerRegistry
