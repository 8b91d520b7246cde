package unnamed

/**
 * Invoking an instance returns a flow of AuthState or its subtypes.
 */
interface FlowSupplier : () -> Flow<out AuthState>
