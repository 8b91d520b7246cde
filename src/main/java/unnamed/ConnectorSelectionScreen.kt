package unnamed

import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lansanor.android.emsp.R

/**
 * The connector choice before a remote start. While the station loads a spinner shows; a failed
 * load offers a refresh; a loaded station shows [LoadedConnectorsScreen] (the connectors with
 * their prices, the scan icon and the start button).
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

        is ConnectorState.Loaded -> LoadedConnectorsScreen(
            state = state,
            onLogInLink = { onInfo() },
            onSelectItem = onSelect,
            onRefresh = onRefresh,
            onScanConnector = onScanConnector,
            onStartCharging = onStartCharging,
        )
    }
}
