/*
 * Stacks two text buttons in a Column, login above station list, with labels read from string
 * resources. It keeps no state: a click only invokes the lambda the caller passed.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The map's PAYBACK links: the PAYBACK login and the list of PAYBACK stations.
 */
object LinkButtons {

    @Composable
    fun Show(onPaybackClick: () -> Unit, onStationListClick: () -> Unit) {
        Column {
            TextButton(onClick = onPaybackClick) {
                Text(stringResource(R.string.map_payback_login))
            }
            TextButton(onClick = onStationListClick) {
                Text(stringResource(R.string.map_payback_station_list))
            }
        }
    }
}
