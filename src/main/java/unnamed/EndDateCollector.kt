/*
 * Formats the ended session's subscription end date with DateFormats and emits it as the argument
 * of the end-date string resource, and other event types throw on the cast.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChargeSessionEvent2.SessionEnded
import unnamed.UiText.PlainText

class EndDateCollector(
    private val downstream: FlowCollector<UiText.ResourceLabel>
) : FlowCollector<ChargeSessionEvent2> {

    override suspend fun emit(value: ChargeSessionEvent2) {
        downstream.emit(
            value = UiText.ResourceLabel(
                R.string.subscription_end_date_label,
                PlainText(DateFormats.format((value as SessionEnded).subscription.endDate))
            )
        )
    }

}
