package unnamed

import io.ktor.client.statement.HttpResponse as ResponseEvent
import io.ktor.client.utils.HttpResponseReceiveFail as FailedResponse

/**
 * Top-level values, so every caller shares one holder instance.
 */
val firstRequestSignal = GenericHolder<ApiRequest2>()
val secondRequestSignal = GenericHolder<ApiRequest2>()
val firstResponseSignal = GenericHolder<ResponseEvent>()

val failedResponseSignal = GenericHolder<FailedResponse>()
val secondResponseSignal = GenericHolder<ResponseEvent>()
