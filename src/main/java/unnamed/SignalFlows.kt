package unnamed

/**
 * Top-level values, so every caller shares one holder instance.
 */
val firstRequestSignal = GenericHolder<ApiRequest2>()
val secondRequestSignal = GenericHolder<ApiRequest2>()
val firstResponseSignal = GenericHolder<ResponseEvent>()

val failedResponseSignal = GenericHolder<FailedResponse>()
val secondResponseSignal = GenericHolder<ResponseEvent>()
