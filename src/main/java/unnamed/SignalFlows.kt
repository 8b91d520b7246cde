/*
 * Declares five top-level GenericHolder instances: two for HttpRequestBuilder, two for
 * HttpResponse and one for HttpResponseReceiveFail. Each instance is shared process-wide.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.HttpResponseReceiveFail

val firstRequestSignal = GenericHolder<HttpRequestBuilder>()
val secondRequestSignal = GenericHolder<HttpRequestBuilder>()
val firstResponseSignal = GenericHolder<HttpResponse>()

val failedResponseSignal = GenericHolder<HttpResponseReceiveFail>()
val secondResponseSignal = GenericHolder<HttpResponse>()
