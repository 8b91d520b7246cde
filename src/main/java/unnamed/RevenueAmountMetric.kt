/*
 * Defines an open analytics event whose event type starts as "revenue_amount".
 */
package unnamed

import com.amplitude.core.events.BaseEvent

open class RevenueAmountMetric : BaseEvent() {
    override var eventType: String = "revenue_amount"
}
