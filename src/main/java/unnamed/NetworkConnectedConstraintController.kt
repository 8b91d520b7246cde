package unnamed

import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

class NetworkConnectedConstraintController(tracker: ConstraintTracker<NetworkState>) : ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        // Only work that requires CONNECTED is governed here.
        return workSpec.constraints.requiredNetworkType === NetworkRequirement.CONNECTED
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // A connected but unvalidated network still blocks the work.
        return !value.isConnected || !value.isValidated
    }
}
