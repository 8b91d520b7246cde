package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lansanor.android.emsp.R

/**
 * The connector choice before a remote start: the title (tap for the info), the line that leads to
 * scanning a connector, one row per connector of the station (its EVSE id) with the selected one
 * marked; the start button acts on the selection. While the station loads a
 * spinner shows; a failed load offers a refresh.
 */
@Composable
fun ConnectorSelectionScreen(
    state: ConnectorState,
    onInfo: () -> Unit,
    onSelect: (ConnectorId) -> Unit,
    onRefresh: () -> Unit,
    onScanConnector: () -> Unit,
    onStartCharging: () -> Unit,
) {
    when (state) {
        ConnectorState.Loading -> CircularProgressIndicator()

        ConnectorState.Failed -> Button(onClick = onRefresh) { Text(stringResource(R.string.refresh)) }

        is ConnectorState.Loaded -> Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.connectors_title), modifier = Modifier.clickable(onClick = onInfo))
            Text(stringResource(R.string.connectors_info), modifier = Modifier.clickable(onClick = onScanConnector))
            state.connectors.connectorItems.forEach { item ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onSelect(item.id) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = item.id == state.connectors.selectedConnectorId, onClick = { onSelect(item.id) })
                    Text(item.visualId)
                }
            }
            Button(
                onClick = onStartCharging,
                enabled = state.connectors.selectedConnectorId != null,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.start_charging))
            }
        }
    }
}
