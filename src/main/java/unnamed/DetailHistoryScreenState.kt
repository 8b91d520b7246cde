/*
 * Pairs a list of charge records with inline notification action state.
 */
package unnamed

internal data class DetailHistoryScreenState(
    val dataState: List<ChargeRecord>,
    val inlineNotificationActionsState: InlineNotificationActionsState = InlineNotificationActionsState(),
)
