/*
 * Wraps flows of the plug-and-charge view model in hand-written Flow and FlowCollector classes.
 * Each class collects its source through a collector that maps, filters or forwards every value to
 * the downstream collector. Values pass on in source order, one at a time, because each emit
 * suspends until the downstream emit returns. PairingFlow turns a VIN into whether it is
 * registered, switching the view model's isCheckingVinEligibility flag around the check.
 * ChargeActionLambda and TariffIdLambda are suspend functions that emit events on the view model's
 * flows.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car
import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.chargeAndPay.models.toButtonTitle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PairingFlow(internal val flow: Flow<String?>, internal val viewModel: PlugAndChargeViewModel) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Each call to collect starts a new collection of the source with its own collector. The
        // checking flag lives in the view model, so every collection of this flow sets the same
        // flag.
        flow.collect(PairingFlowCollector(collector, viewModel))
    }

    class PairingFlowCollector(internal val collector: FlowCollector<Boolean?>, internal val viewModel: PlugAndChargeViewModel): FlowCollector<String?> {

        /**
         * A null VIN is passed on as null, with no check and no change to the flag. Any other VIN
         * sets the flag to true, waits for isVinRegistered, and emits its answer. If the check
         * throws, the flag is cleared and the error is rethrown to the collecting coroutine.
         */
        override suspend fun emit(value: String?) {
            when (value) {
                null -> collector.emit(null)
                else -> {
                  val state = viewModel.isCheckingVinEligibility
                  state.value = true
                  try {
                    value.let { vin ->
                      viewModel.plugAndChargeVinEligibilityUseCase.isVinRegistered(vin).also {
                        // The flag is cleared before the result goes downstream, so a collector
                        // that reads it while handling the result sees false.
                        state.value = false
                        collector.emit(it)
                      }
                    }
                  } catch (ex: Throwable) {
                    state.value = false
                    throw ex
                  }
                }
            }
        }
    }

    class CarFlow(internal val flow: Flow<CarState>) : Flow<Car> {

        override suspend fun collect(collector: FlowCollector<Car>) {
            flow.collect(CarFlowCollector(collector))
        }

        class CarFlowCollector(internal val collector: FlowCollector<Car>): FlowCollector<CarState> {

            override suspend fun emit(value: CarState) {
                // A cleared state emits nothing, and so does a state whose car is null.
                if (!value.isCleared) {
                    value.car?.let { collector.emit(it) }
                }
            }
        }
    }

    class SupportedFlow(internal val flow: Flow<VehicleSupportStatus>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(SupportedFlowCollector(collector))
        }

        private class SupportedFlowCollector(val collector: FlowCollector<Boolean>) : FlowCollector<VehicleSupportStatus> {
            override suspend fun emit(value: VehicleSupportStatus) {
                // Every status except NotSupported yields true.
                collector.emit(value != VehicleSupportStatus.NotSupported)
            }
        }
    }

    class PlugAndChargeStateFlow(internal val source: Flow<PlugAndChargeState?>) : Flow<PlugAndChargeState> {

        override suspend fun collect(collector: FlowCollector<PlugAndChargeState>) {
            source.collect(PlugAndChargeStateFlowCollector(collector))
        }

        internal class PlugAndChargeStateFlowCollector(val collector: FlowCollector<PlugAndChargeState>) : FlowCollector<PlugAndChargeState?> {

            override suspend fun emit(value: PlugAndChargeState?) {
                // Null states are dropped, so downstream collectors only ever receive non-null
                // values.
                value?.also { collector.emit(it) }
            }

        }
    }

    class CarNotPairedFlow(internal val flow: Flow<VehicleSupportStatus>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(CarNotPairedFlowCollector(collector))
        }

        private class CarNotPairedFlowCollector(val collector: FlowCollector<Boolean>): FlowCollector<VehicleSupportStatus> {
            override suspend fun emit(value: VehicleSupportStatus) {
                // Only CarNotPaired yields true; every other status yields false.
                collector.emit(value == VehicleSupportStatus.CarNotPaired)
            }
        }

    }

    class ButtonTitleFlow(internal val state: Flow<PlugAndChargeState>, internal val viewModel: PlugAndChargeViewModel) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            state.collect(ButtonTitleFlowCollector(collector, viewModel))
        }

        private class ButtonTitleFlowCollector(val collector: FlowCollector<String>, val viewModel: PlugAndChargeViewModel): FlowCollector<PlugAndChargeState> {
            override suspend fun emit(value: PlugAndChargeState) {
                // A state for which toButtonTitle returns null emits nothing, so the last title
                // shown stays in place.
                value.toButtonTitle(viewModel.resources)?.also { collector.emit(it) }
            }
        }
    }

    class ChargeActionLambda(internal val viewModel: PlugAndChargeViewModel) : suspend () -> Unit {

        override suspend fun invoke() {
            when {
                // Any state other than Enabled asks for a reload. When the state is Enabled, the
                // Skoda and Seat brands get a spinner event and every other brand gets a reset
                // event.
                viewModel.getPlugAndChargeStateValue() != PlugAndChargeState.Enabled -> viewModel.reloadEvents.emit(Unit)
                else -> {
                    when {
                        viewModel.appConfig.clientInfo.brand == CarBrand.Skoda -> viewModel.spinnerEvents.emit(Unit)
                        viewModel.appConfig.clientInfo.brand == CarBrand.Seat -> viewModel.spinnerEvents.emit(Unit)
                        else -> viewModel.resetEvents.emit(Unit)
                    }
                }
            }
        }
    }

    class TariffIdLambda(internal val viewModel: PlugAndChargeViewModel) : suspend (Subscription) -> Unit {

        override suspend fun invoke(subscription: Subscription) {
                // The value sent on subscriptionIdEvents is the subscription's tariffId.
                viewModel.subscriptionIdEvents.emit(subscription.tariffId)
        }
    }

    private class RfidCardsCollector(val collector: FlowCollector<List<RfidCard>>) : FlowCollector<RfidCardsState> {

        override suspend fun emit(value: RfidCardsState) {
            collector.emit(value.rfidCards)
        }
    }
}
