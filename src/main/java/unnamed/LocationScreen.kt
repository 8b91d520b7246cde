/*
 * Shows the location section for one charger. LocationScreen gets an AddressUiStateHolder from
 * Koin, collects its uiState and passes the current value to LocationScreenInternal.
 * LocationScreenInternal keeps no state of its own and draws a column from that value. The column
 * holds a title, then either the address or an add button, or else a progress indicator. Three
 * separate when blocks over Valid, None and Loading choose what appears. The two spacers are drawn
 * in every state, so Loading still reserves the space above the indicator.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import unnamed.AddressUiStateHolder.AddressUiState

@Composable
fun LocationScreen(
    chargerId: String,
    onLocationEdit: () -> Unit
) {
    // The key is chargerId, so each charger gets its own view model instance, and the raw string
    // is wrapped in ChargerId before it is passed as a constructor parameter.
    val addressUiStateHolder: AddressUiStateHolder = koinViewModel(
        key = chargerId,
        parameters = { parametersOf(ChargerId(chargerId)) },
    )
    // Collection pauses while the lifecycle is below STARTED, and each new state emitted triggers
    // a recomposition with the latest value.
    val addressUiState: AddressUiState by addressUiStateHolder.uiState.collectAsStateWithLifecycle()

    LocationScreenInternal(
        state = addressUiState,
        onLocationEdit = onLocationEdit,
    )
}

@Composable
fun LocationScreenInternal(
    state: AddressUiState,
    onLocationEdit: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(color = AppTheme.colors.background)
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimens.spacing.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(
            modifier = Modifier
                .height(AppTheme.dimens.spacing.topSpacing)
        )
        // Valid and None show the same title, while Loading shows no title but keeps the spacers
        // around it.
        when (state) {
            is AddressUiState.Valid -> {
                Text(
                    text = stringResource(R.string.location_title),
                    style = AppTheme.typography.title
                )
            }

            AddressUiState.None -> {
                Text(
                    text = stringResource(R.string.location_title),
                    style = AppTheme.typography.title
                )
            }

            AddressUiState.Loading -> Unit
        }
        Spacer(
            modifier = Modifier
                .height(AppTheme.dimens.spacing.titleSpacing)
        )
        // Both branches call the same onLocationEdit: Valid shows the formatted address with an
        // edit action, and None shows a button to add one.
        when (state) {
            is AddressUiState.Valid -> {
                EditableAddress(
                    state.formattedAddress,
                    onLocationEdit,
                )
            }

            AddressUiState.None -> {
                primaryButton(
                    onClick = onLocationEdit,
                    text = stringResource(R.string.location_add),
                )
            }

            AddressUiState.Loading -> Unit
        }
        // Only Loading draws anything here: the indicator sits in a row that fills the remaining
        // height and is centred vertically.
        when (state) {
            is AddressUiState.Valid,
            AddressUiState.None -> Unit

            AddressUiState.Loading -> {
                Row(
                    modifier = Modifier
                        .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    LargeProgressIndicator()
                }
            }
        }
    }
}
