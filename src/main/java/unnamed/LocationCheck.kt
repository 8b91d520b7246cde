/*
 * Shows a location check screen for one charger and lets the user edit the address or continue.
 * LocationCheck gets an AddressStateViewModel from Koin for the given charger id and collects its
 * address state with lifecycle awareness. It passes that state and the callbacks to
 * LocationCheckInternal, which does not touch the view model. LocationCheckInternal builds a
 * Scaffold with a top bar, a body chosen by the current state, and a continue button that appears
 * only when the address is Valid.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import unnamed.AddressStateViewModel.AddressState
import androidx.compose.foundation.background

@Composable
fun LocationCheck(
    chargerId: String,
    onEditLocation: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The raw id string is wrapped in ChargerId and passed through Koin's parametersOf, so the
    // view model gets the id when it is created.
    val viewModel: AddressStateViewModel = koinViewModel {
        parametersOf(ChargerId(chargerId))
    }

    // Until the flow emits, the screen is drawn as Loading, which shows a centred spinner.
    // Collection pauses while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle(initialValue = AddressState.Loading)

    // Every user action goes straight to the caller's callbacks. This composable only decides what
    // to draw for the given state.
    LocationCheckInternal(
        state = state,
        onEditLocation = onEditLocation,
        onBack = onBack,
        onClose = onClose,
        onContinue = onContinue,
        modifier = modifier,
    )
}

@Composable
private fun LocationCheckInternal(
    state: AddressState,
    onEditLocation: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // These local composables read state and the callbacks from the enclosing function, so they
    // need no parameters of their own, apart from the Scaffold's padding.
    @Composable
    fun topBarSlot() {
        TopBar(
            title = UiText.ResourceLabel(R.string.location_check_title),
            onBack = onBack,
            onClose = onClose,
        )
    }

    @Composable
    fun bodyContent(paddingValues: PaddingValues) {
        val scrollState = rememberScrollState()
        // The paddings add up: first the Scaffold's inner padding for the top and bottom bars,
        // then a medium side margin, then a large bottom gap. Scrolling is left off while Loading,
        // so the spinner row can use fillMaxSize and weight against a bounded height and sit in
        // the middle; a scrolling column has no height limit.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = AppTheme.dimens.medium)
                .padding(bottom = AppTheme.dimens.large)
                .then(
                    if (state is AddressState.Loading) Modifier
                    else Modifier.verticalScroll(scrollState)
                ),
        ) {
            Spacer(
                modifier = Modifier
                    .height(AppTheme.dimens.small)
            )

            // The when covers every state it handles. Only the None case draws its own edit
            // button. The other address states pass onEditLocation to formatAddress together with
            // the address text.
            when(state) {
                // With no address yet, the screen shows the general description and an edit
                // button.
                AddressState.Unresolved.None -> {
                    Text(
                        text = stringResource(R.string.location_check_description),
                        style = AppTheme.typography.body
                    )
                    Spacer(
                        modifier = Modifier
                            .height(AppTheme.dimens.small)
                    )
                    primaryButton(
                        onClick = onEditLocation,
                        text = stringResource(R.string.location_check_edit)
                    )
                    Spacer(
                        modifier = Modifier
                            .height(AppTheme.dimens.small)
                    )
                }
                is AddressState.Unresolved.Incomplete -> {
                    Text(
                        text = stringResource(R.string.location_check_incomplete),
                        style = AppTheme.typography.body
                    )
                    Spacer(
                        modifier = Modifier
                            .height(AppTheme.dimens.small)
                    )
                    formatAddress(
                        address = state.formattedAddress,
                        onEditLocation = onEditLocation
                    )
                }
                is AddressState.Unresolved.PrizeZone -> {
                    Text(
                        text = stringResource(R.string.location_check_incomplete),
                        style = AppTheme.typography.body
                    )
                    Spacer(
                        modifier = Modifier
                            .height(AppTheme.dimens.small)
                    )
                    formatAddress(
                        address = state.formattedAddress,
                        onEditLocation = onEditLocation
                    )
                }
                is AddressState.Valid -> {
                    Text(
                        text = stringResource(R.string.location_check_description),
                        style = AppTheme.typography.body
                    )
                    Spacer(
                        modifier = Modifier
                            .height(AppTheme.dimens.small)
                    )
                    formatAddress(
                        address = state.formattedAddress,
                        onEditLocation = onEditLocation
                    )
                }

                AddressState.Loading -> {
                    // weight(1f) takes the column's remaining height, which puts the spinner in
                    // the centre of the body.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        LargeProgressIndicator()
                    }
                }
            }
        }
    }

    Section {
        // systemBarsPadding is applied to the caller's modifier, so the whole Scaffold, bars
        // included, stays clear of the status and navigation bars.
        Scaffold(
            modifier = modifier.systemBarsPadding(),
            topBar = {
                topBarSlot()
            },
            bottomBar = {
                // The continue button is only offered once the location is valid
                if (state is AddressState.Valid) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The button is full width with a medium side margin, so it lines up with
                        // the body text above it.
                        primaryButton(
                            onClick = onContinue,
                            text = stringResource(R.string.location_check_continue),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = AppTheme.dimens.medium, vertical = 10.dp)
                        )
                    }
                }
            },
            containerColor = AppTheme.colors.background,
            content = { paddingValues ->
                bodyContent(paddingValues)
            }
        )
    }
}
