/*
 * Shows one filter chip at the start of a full-width row. Selection, count, label and click
 * handler pass straight through to FilterRecordsChip.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun CardFilter(
    selected: Boolean,
    count: Int,
    name: UiText,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(
                rememberScrollState(),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FilterRecordsChip(selected, count, name, onClick)
        // The weighted spacer takes all width left over after the chip, which keeps the chip
        // pinned to the row's start.
        Spacer(
            modifier = Modifier.weight(1f),
        )
    }
}
