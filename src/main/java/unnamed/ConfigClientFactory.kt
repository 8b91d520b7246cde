/*
 * Builds a tracking client from the tracker configuration, where a disabled tracker means opted
 * out with no session events, and returns it as a success result.
 */
package unnamed

class ConfigClientFactory : ClientFactory {

    override fun createClient(config: TrackerConfiguration): ClientResult {
        val configuration = ClientConfiguration(
            config.apiKey,
            config.applicationContext,
            flushIntervalMillis = 30000,
            optOut = !config.isEnabled,
            amplitudeServerZone = Region.EU,
            trackingSessionEvents = config.isEnabled
        )
        val client = ConfigClient(configuration)
        // Limits the client's logger to the ERROR level before the client is handed back.
        client.logger.logMode = LogLevel.Level.ERROR
        return ClientResult.Success(client)
    }
}
