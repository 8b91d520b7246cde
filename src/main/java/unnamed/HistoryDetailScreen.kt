package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun HistoryDetailScreen(
    state: DetailHistoryScreenState,
    actions: DetailHistoryActions,
    modifier: Modifier = Modifier
) {
    // Both inline notification actions carry the same description and differ only in which state
    // slot and click handler they use. The legal menu is passed in the box-with-constraints slot.
    DataFormScreen(
        dataState = state.dataState,
        onRetry = actions.screenActions.onRetry,
        boxWithConstraintsScope = {
            LegalMenu(
                onLegalDocumentClick = actions.screenActions.onLegalDocumentClick
            )
        },
        inlineNotificationActions = listOf(
            InlineNotificationAction(
                state = state.inlineNotificationActionsState.primary,
                description = "Faulted session",
                onClick = actions.inlineNotificationActions.onPrimaryClick
            ),
            InlineNotificationAction(
                state = state.inlineNotificationActionsState.secondary,
                description = "Faulted session",
                onClick = actions.inlineNotificationActions.onSecondaryClick
            ),
        ),
        modifier = modifier
    )
}
