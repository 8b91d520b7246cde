/*
 * Delegates every FlowSupplier4 member to one DefaultFlowSupplier instance.
 */
package unnamed

object FeatureFlagProvider : FlowSupplier4 by DefaultFlowSupplier()
