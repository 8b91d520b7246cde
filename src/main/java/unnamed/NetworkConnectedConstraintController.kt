/*
 * Holds back work whose spec requires a connected network until the tracked network state is both
 * connected and validated.
 */
package unnamed

class NetworkConnectedConstraintController(tracker: ConstraintTracker<NetworkState>) : ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType === NetworkRequirement.CONNECTED
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // A network that is connected but not validated still counts as constrained.
        return !value.isConnected || !value.isValidated
    }
}
