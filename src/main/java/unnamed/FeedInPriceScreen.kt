/*
 * Shows a charger's feed-in price. FeedInPriceScreen gets a Koin view model built for the given
 * charger, collects its state and passes it to FeedInPriceScreenInternal, which only renders.
 * While the state is Loading, a centred progress indicator fills the screen. Any other state shows
 * a scrollable column with a title and a price control, and the control gets a price text only for
 * Loaded.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun FeedInPriceScreen(chargerId: String, onEdit: () -> Unit) {
    // The raw id string is wrapped in ChargerId and handed to Koin as a parameter, so the view
    // model is built for this charger.
    val viewModel: FeedInPriceViewModel =
        koinViewModel(parameters = { parametersOf(ChargerId(chargerId)) })

    // The default minimum state is STARTED, so collection pauses while the screen is in the
    // background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    FeedInPriceScreenInternal(state = state, onEdit = onEdit)
}

/**
 * Takes the state and the callback directly and needs no view model.
 */
@Composable
fun FeedInPriceScreenInternal(
    state: PriceState,
    onEdit: () -> Unit
) {
    when (state) {
        PriceState.Loading ->
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LargeProgressIndicator()
            }

        else ->
            Column(
                modifier = Modifier
                    .background(AppTheme.colors.background)
                    .fillMaxHeight()
                    .padding(horizontal = AppTheme.dimensions.spacing.screenPadding)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.feed_in_price_title),
                    style = AppTheme.typography.body
                )

                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.sectionGap))

                // Loaded yields the price followed by a unit, so a price that prints as 0.08
                // becomes "0.08 EUR/kWh". Any other non-Loading state yields null, and the control
                // still renders and stays clickable without a price.
                val price =
                    when (state) {
                        is PriceState.Loaded ->
                            "${state.price} EUR/kWh"

                        else -> null
                    }

                FeedInPriceControl(title = price, onClicked = onEdit)
            }
    }
}
