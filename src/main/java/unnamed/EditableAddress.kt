/*
 * Lays out an address and an edit button in one full-width, vertically centred row. It holds no
 * state and passes taps straight to onEdit.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * The charger's address with an edit button beside it; the button calls [onEdit].
 */
@Composable
fun EditableAddress(
    address: String,
    onEdit: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text all the width the button leaves free, so a long address wraps
        // instead of pushing the button out of the row.
        Text(
            text = address,
            style = AppTheme.typography.body,
            modifier = Modifier.weight(1f),
        )
        TextButton(onClick = onEdit) {
            Text(text = stringResource(R.string.location_check_edit))
        }
    }
}
