package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Decides when the app asks the user for feedback; [feedbackRequests] emits once for each request.
 */
interface FeedbackRequester {
    val feedbackRequests: MutableSharedFlow<Unit>

    /**
     * Emits on [feedbackRequests] when a request is due, otherwise does nothing.
     */
    suspend fun maybeRequestFeedback()
}
