/*
 * Derives what the subscription screens show from two streams: each ChargeSessionEvent2 gives one
 * flag per ending kind, ended sessions give their formatted end date, and each tariff value gives
 * texts from disclaimerResolver. Each function returns a cold flow that collects its source anew
 * for every collector.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class SubscriptionTariffFlows(internal val disclaimerResolver: DisclaimerResolver) {

    internal fun isSessionEnded(events: Flow<ChargeSessionEvent2>): Flow<Boolean> = flow {
        // Emits once for every event, so all other events give false, and equal values repeat.
        events.collect { emit(it is ChargeSessionEvent2.SessionEnded) }
    }

    internal fun isSessionCancelled(events: Flow<ChargeSessionEvent2>): Flow<Boolean> = flow {
        events.collect { emit(it is ChargeSessionEvent2.SessionCancelled) }
    }

    internal fun isSessionFailed(events: Flow<ChargeSessionEvent2>): Flow<Boolean> = flow {
        events.collect { emit(it is ChargeSessionEvent2.SessionFailed) }
    }

    // Formatted end date of every ended session; other events are skipped
    internal fun getEndDate(events: Flow<ChargeSessionEvent2>): Flow<String> = events
        .filterIsInstance<ChargeSessionEvent2.SessionEnded>()
        .map { DateFormats.format(it.subscription.endDate) }

    internal fun getTariffName(tariff: Flow<Tariff?>): Flow<String> = tariff.map {
        // The tariff value is not read; each emission, null included, asks the resolver again.
        disclaimerResolver.getTitle()
    }

    internal fun getChargingConditions(tariff: Flow<Tariff?>): Flow<String> = tariff.map {
        // A null tariff gets the label of an empty condition list.
        disclaimerResolver.getLabelForConditions(it?.chargingConditions ?: emptyList())
    }

    internal fun getTariffDescription(tariff: Flow<Tariff?>): Flow<String> = tariff.map {
        disclaimerResolver.getLabel()
    }

}
