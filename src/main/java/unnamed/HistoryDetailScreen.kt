/*
 * Builds the history detail screen by handing everything to DataFormScreen. The data state and a
 * retry callback go in, along with a legal menu drawn in the constraints scope and two inline
 * notification actions, all wired from the state and actions objects.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun HistoryDetailScreen(
    state: DetailHistoryScreenState,
    actions: DetailHistoryActions,
    modifier: Modifier = Modifier
) {
    DataFormScreen(
        dataState = state.dataState,
        onRetry = actions.screenActions.onRetry,
        boxWithConstraintsScope = {
            LegalMenu(
                onMenuItemPressed = actions.screenActions.onLegalDocumentClick
            )
        },
        inlineNotificationActions = listOf(
            InlineNotificationAction(
                text = state.inlineNotificationActionsState.primary,
                tag = "Faulted session",
                onClick = actions.inlineNotificationActions.onPrimaryClick
            ),
            InlineNotificationAction(
                text = state.inlineNotificationActionsState.secondary,
                tag = "Faulted session",
                onClick = actions.inlineNotificationActions.onSecondaryClick
            ),
        ),
        modifier = modifier
    )
}
