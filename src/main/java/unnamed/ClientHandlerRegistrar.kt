package unnamed

internal object ClientHandlerRegistrar : PluginHandler<suspend (ApiRequest, Any) -> RequestContent?> {
    override fun register(client: ApiConfig, handler: suspend (ApiRequest, Any) -> RequestContent?) {
        // Replaces the body with the handler's content when it returns one.
        client.pipeline.intercept(RequestPipeline.transformPhase) {
            // A null result leaves the request body as it was and the pipeline continues.
            handler(context, it)?.let { content -> proceedWith(content) }
        }
    }
}
