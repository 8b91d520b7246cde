/*
 * Poll intervals in milliseconds, defaulting to 5 seconds for short polls and 20 seconds for long
 * ones.
 */
package unnamed

data class PollingConfig(
    val shortPollMs: Long = 5_000L,
    val longPollMs: Long = 20_000L
)
