package unnamed

/**
 * The supplier behind [FeatureFlagProvider].
 */
interface FlowSupplier4

/**
 * The default [FlowSupplier4], to which [FeatureFlagProvider] delegates.
 */
class DefaultFlowSupplier : FlowSupplier4
