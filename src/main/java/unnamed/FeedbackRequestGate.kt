/*
 * Limits feedback prompts to one per day. It reads the stored time of the last request and, if
 * that time is more than a day old, stores the current time and emits on feedbackRequests.
 */
package unnamed

import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

class FeedbackRequestGate(
    private val lastRequestForUserFeedbackTimestamp: ValueHolder2<Long>,
    private val timeProvider: TimeProvider,
) : FeedbackRequester {

    override val feedbackRequests: MutableSharedFlow<Unit> = createSharedFlow()

    private fun isAfterCutoff(instant: Instant): Boolean {
        // Returns true when the instant is strictly earlier than the cutoff. For example, with now
        // at day 2 10:00 and a last request at day 1 09:00, the cutoff is day 1 10:00, so the
        // result is true.
        return computeCutoff().isAfter(instant)
    }

    // One day before now
    private fun computeCutoff(): Instant {
        return Instant.ofEpochMilli(timeProvider.now().toEpochMilli() - Duration.ofDays(1).toMillis())
    }

    override suspend fun maybeRequestFeedback() {
        val lastRequest = Instant.ofEpochMilli(lastRequestForUserFeedbackTimestamp.value.first())
        if (isAfterCutoff(lastRequest)) {
            lastRequestForUserFeedbackTimestamp.setValue(timeProvider.now().toEpochMilli())
            feedbackRequests.emit(Unit)
        }
    }
}
