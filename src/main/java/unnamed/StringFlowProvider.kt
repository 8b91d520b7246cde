package unnamed

/**
 * Implementers supply invoke(); calling the provider returns the string flow.
 */
interface StringFlowProvider : () -> Flow<String>
