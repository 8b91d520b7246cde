/*
 * Runs one request, copied from a template builder, through a Ktor client. It saves the response,
 * then releases the live response's body and job, and returns the saved response.
 */
package unnamed

import io.ktor.client.HttpClient
import java.util.concurrent.CancellationException

internal class RemoteStatementExecutor(
    private val builder: ApiRequest,
    private val client: HttpClient,
) {
    @PublishedApi
    internal suspend fun consumeBody(httpResponse: HttpResponse) {
        // Fails if the response context has no job or the job is not completable.
        val responseJob = httpResponse.coroutineContext[JobElement.Key]!! as CompletableJob

        responseJob.complete()
        try {
            // Errors from cancelling the body are swallowed so that join still runs.
            httpResponse.content.cancel()
        } catch (ignore: Throwable) {
        }
        responseJob.join()
    }

    suspend fun execute(): HttpResponse {
        return executeRequest()
    }

    @PublishedApi
    internal suspend fun executeRequest(): HttpResponse {
        try {
            // Copying leaves the template builder untouched, so repeated executions start from the
            // same request.
            val builtRequest = ApiRequest().copyFrom(builder)
            val response = client.execute(builtRequest)
            val result = response.save().response
            consumeBody(response.response)
            return result
        } catch (e: CancellationException) {
            throw e.unwrapCancellation()
        }
    }

    override fun toString(): String = "HttpStatement[${builder.url}]"
}
