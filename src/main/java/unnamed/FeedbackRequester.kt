package unnamed

/**
 * Decides when the app asks the user for feedback; [feedbackRequests] emits once for each request.
 */
interface FeedbackRequester {
    val feedbackRequests: EventChannel<Unit>

    /**
     * Emits on [feedbackRequests] when a request is due, otherwise does nothing.
     */
    suspend fun maybeRequestFeedback()
}
