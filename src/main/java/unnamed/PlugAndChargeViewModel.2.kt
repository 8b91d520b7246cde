/*
 * Maps a stream of vehicle support statuses into Boolean streams, each true for exactly one
 * status. It also holds small helpers for plug-and-charge decisions. Each wrapper flow subscribes
 * to its upstream only when collected and forwards one Boolean per upstream value through its
 * nested collector. A private watcher repeatedly fetches the plug-and-charge state and ends by
 * cancelling the scope it was given. The remaining objects check card availability, match cards to
 * subscriptions, decide eligibility and order subscriptions by status.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds

class PlugAndChargeViewModel {
    /**
     * Each collect call starts a fresh collection of the upstream flow, and nothing is cached or
     * shared between collectors.
     */
    class LoadingFlow(
        private val flow: Flow<VehicleSupportStatus>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(LoadingFlowCollector(collector))
        }

        class LoadingFlowCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<VehicleSupportStatus> {
            override suspend fun emit(value: VehicleSupportStatus) {
                // Emits on every upstream value, so a repeated status produces a repeated Boolean.
                // Only Loading maps to true; Supported, for example, maps to false.
                return collector.emit(value == VehicleSupportStatus.Loading)
            }
        }
    }

    class SupportedStatusFlow(
        private val flow: Flow<VehicleSupportStatus>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(SupportedStatusFlowCollector(collector))
        }

        class SupportedStatusFlowCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<VehicleSupportStatus> {
            override suspend fun emit(value: VehicleSupportStatus) {
                // True only for Supported.
                return collector.emit(value == VehicleSupportStatus.Supported)
            }
        }
    }

    class CarNotPairedFlow(
        private val flow: Flow<VehicleSupportStatus>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(CarNotPairedFlowCollector(collector))
        }

        class CarNotPairedFlowCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<VehicleSupportStatus> {
            override suspend fun emit(value: VehicleSupportStatus) {
                return collector.emit(value == VehicleSupportStatus.CarNotPaired)
            }
        }
    }

    class VinNotEligibleFlow(
        private val flow: Flow<VehicleSupportStatus>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(VinNotEligibleFlowCollector(collector))
        }

        class VinNotEligibleFlowCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<VehicleSupportStatus> {
            override suspend fun emit(value: VehicleSupportStatus) {
                return collector.emit(value == VehicleSupportStatus.CarPairedVinNotEligible)
            }
        }
    }

    /**
     * Gives the same mapping as SupportedStatusFlow: true only for Supported.
     */
    class SupportedStateFlow(
        private val flow: Flow<VehicleSupportStatus>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(SupportedStateFlowCollector(collector))
        }

        class SupportedStateFlowCollector(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<VehicleSupportStatus> {
            override suspend fun emit(value: VehicleSupportStatus) {
                return collector.emit(value == VehicleSupportStatus.Supported)
            }
        }
    }

    /**
     * Passes the upstream card lists through RfidCardsCollector, and the element type stays
     * List<RfidCard>.
     */
    class RfidCardListFlow(
        private val flow: Flow<List<RfidCard>>
    ) : Flow<List<RfidCard>> {
        override suspend fun collect(collector: FlowCollector<List<RfidCard>>) {
            flow.collect(RfidCardsCollector(collector))
        }
    }


    // Polls the plug-and-charge state every second until it reaches the requested state
    // or ends in an error, then cancels the scope.
    private suspend fun plugAndChargeStateWatcher(
        scope: CoroutineScope,
        state: PlugAndChargeState
    ) {
        // Returns without fetching or cancelling if the scope is already inactive.
        if (!scope.isActive) return

        val pollInterval = 1.seconds

        // The first fetch runs before the loop, so the first read of the state flow follows it
        // with no one-second wait.
        fetchPlugAndChargeState()

        while (true) {
            val currentState = plugAndChargeStateStateFlow.value

            // The target check runs before the error check, so asking for Error itself counts as
            // reached. Only reaching Enabled emits a retry event; reaching any other target simply
            // stops polling.
            if (currentState == state) {
                if (state == PlugAndChargeState.Enabled) {
                    retryEvents.emit(Unit)
                }
                break
            }

            if (currentState == PlugAndChargeState.Error ||
                currentState == PlugAndChargeState.PcidNotInHubjectPool
            ) {
                break
            }

            // There is no attempt limit. Polling ends only on the target state, Error,
            // PcidNotInHubjectPool or an inactive scope. Returning after the delay skips the final
            // cancel.
            delay(pollInterval)
            if (!scope.isActive) return

            fetchPlugAndChargeState()
        }

        // Reached only through a break. It cancels the caller-supplied scope, which also stops any
        // other work running in it.
        scope.cancel()
    }

    object BooleanOrCombiner {
        suspend fun combineOr(a: Boolean, b: Boolean): Boolean = a || b
    }

    object RfidCardAvailabilityCheck {
        /**
         * True only for a non-expired subscription with no card. For example, a null card with an
         * active subscription gives true, while any card gives false.
         */
        suspend operator fun invoke(rfidCard: RfidCard?, subscription: Subscription): Boolean {
            return !subscription.isExpired && rfidCard == null
        }
    }

    object SubscriptionRfidCardMatcher {
        suspend fun findMatchingCard(
            subscription: Subscription,
            availableRfidCards: List<RfidCard>
        ): RfidCard? {
            // Returns the first card in list order whose subscriptionId equals the subscription
            // id, or null for an empty list or no match.
            return availableRfidCards.find { card ->
                card.subscriptionId == subscription.id
            }
        }
    }

    object PlugAndChargeEligibilityCheck {
        suspend operator fun invoke(
            status: VehicleSupportStatus,
            state: PlugAndChargeState
        ): Boolean {
            // Any status other than Supported blocks eligibility before the state is examined.
            if (status != VehicleSupportStatus.Supported) {
                return false
            }

            // PendingEnable or PendingDisable gives false, and every other state, including Error,
            // gives true.
            return when (state) {
                PlugAndChargeState.PendingEnable,
                PlugAndChargeState.PendingDisable -> false

                else -> true
            }
        }
    }

    object SubscriptionStatusComparator : Comparator<Subscription> {
        override fun compare(a: Subscription, b: Subscription): Int {
            // compareValues orders null before any non-null value, so subscriptions with no status
            // or no sort value come first in ascending order.
            return compareValues(a.status?.sort, b.status?.sort)
        }
    }
}
