package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A page of read-only rows (a charge record's details): the header row is the top bar's title,
 * [onRetry] its way back and [boxWithConstraintsScope] its actions; a section row is a caption,
 * other rows a label with its value. A warning row offers [inlineNotificationActions] as buttons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataFormScreen(
    dataState: List<ChargeRecord>,
    onRetry: () -> Unit,
    boxWithConstraintsScope: @Composable () -> Unit,
    inlineNotificationActions: List<InlineNotificationAction>,
    modifier: Modifier = Modifier,
) {
    val header = dataState.firstOrNull { it.icon == RecordIcon.Header }
    Column(modifier = modifier.fillMaxSize()) {
        Toolbar(
            title = header?.label ?: UiText.empty(),
            onBackPressed = onRetry,
            actions = { boxWithConstraintsScope() },
        )
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            dataState.filter { it.icon != RecordIcon.Header }.forEach { row ->
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    row.label?.let { Text(text = it.resolve(), modifier = Modifier.weight(1f)) }
                    row.value?.let { Text(text = it.resolve()) }
                }
                if (row.icon is RecordIcon.Warning) {
                    Row(modifier = Modifier.padding(horizontal = 16.dp)) {
                        inlineNotificationActions.forEach { action ->
                            TextButton(onClick = action.onClick) { Text(text = action.text.resolve()) }
                        }
                    }
                }
            }
        }
    }
}

/** The labels of the two actions a faulted session's notice offers. */
data class InlineNotificationActionsState(
    val primary: UiText = UiText.ResourceLabel(R.string.cah_history_contact_support),
    val secondary: UiText = UiText.ResourceLabel(R.string.cah_history_faq),
)

/**
 * What the record details do on a user's action: the screen's navigation (back, the legal menu's
 * documents) and the faulted session's support links.
 */
class DetailScreenModel(
    val navigationActions: DetailNavigationActions,
    val supportActions: SupportActions,
) {
    val screenActions: DetailNavigationActions get() = navigationActions
    val inlineNotificationActions: SupportActions get() = supportActions
}

typealias DetailHistoryActions = DetailScreenModel

class DetailNavigationActions(
    val onBack: () -> Boolean,
    val onNavigate: (Int, String?) -> Unit,
) {
    val onRetry: () -> Unit = { onBack() }
    val onLegalDocumentClick: (Int, String?) -> Unit get() = onNavigate
}

val SupportActions.onPrimaryClick: () -> Unit get() = onCustomerSupportPressed
val SupportActions.onSecondaryClick: () -> Unit get() = onFaqPressed

