/*
 * Builds a screen where the user picks how a home charger is billed: one card for a partner
 * contract and one card for other providers. TariffSelection resolves a view model for the
 * charger, binds the navigation callbacks, and passes plain lambdas to TariffSelectionInternal,
 * which lays out the scrolling screen. TariffSelectionInternal builds both cards with
 * TariffProviderCard, which shows a label and each button only when its text is non-empty. Only
 * the "other" path calls the view model, and navigation for that path waits until the call
 * finishes.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import androidx.compose.foundation.border

@Composable
fun TariffSelection(
    chargerId: String,
    onAddVMContract: () -> Unit,
    onGetVMContract: (String) -> Unit,
    onOtherSelected: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The charger id string is wrapped in ChargerId and handed to Koin as a parameter of the view
    // model's factory, so the interactor is created for this specific charger.
    val tariffSelectionUseCase: TariffSelectionInteractor = koinViewModel(parameters = { parametersOf(ChargerId(chargerId)) })
    // This scope is tied to the composition, so a launched selectTariff call is cancelled if the
    // screen leaves composition before it completes.
    val scope = androidx.compose.runtime.rememberCoroutineScope()

    // The inner layout only receives parameterless lambdas. The fixed partner address and the
    // coroutine work are bound here, which keeps TariffSelectionInternal free of the view model
    // and of Koin.
    TariffSelectionInternal(
        onAddVMContract = onAddVMContract,
        // Opens the partner tariff page
        onGetVMContract = {
            onGetVMContract("https://www.tariffs.example/de/partner/green-power-flex")
        },
        onBack = onBack,
        onClose = onClose,
        onOtherSelected = {
            scope.launch {
                // selectTariff is awaited before navigating. If it throws or the scope is
                // cancelled, onOtherSelected is never reached and the user stays on this screen.
                tariffSelectionUseCase.selectTariff()
                onOtherSelected()
            }
        },
        modifier = modifier,
    )
}

@Composable
private fun TariffSelectionInternal(
    onAddVMContract: () -> Unit,
    onGetVMContract: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onOtherSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Everything below reads AppTheme.colors, dimensions and typography, so the Scaffold is
    // composed inside AppTheme rather than around it.
    AppTheme {
        Scaffold(
            modifier = modifier.screenRoot(),
            topBar = {
                TopBar(
                    title = UiText.Resource(R.string.tariff_selection_title),
                    onBack = onBack,
                    onClose = onClose,
                )
            },
            containerColor = AppTheme.colors.background,
        ) { paddingValues ->
            Column(
                modifier =
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(paddingValues)
                        .padding(horizontal = AppTheme.dimensions.spacing.screenHorizontal)
                        .padding(bottom = AppTheme.dimensions.spacing.screenBottom),
            ) {
                // The subtitle and description take the full width. Only the subtitle is centred,
                // while the description keeps the default start alignment.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.tariff_selection_subtitle),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headline,
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.medium))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.tariff_selection_description),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.medium))
                // In the partner card, the primary button adds a contract and the secondary button
                // opens the partner page through onGetVMContract. The label row shows ic_tariff
                // instead of the fallback icon.
                TariffProviderCard(
                    tariffCard = TariffCard(
                        title = stringResource(R.string.tariff_title),
                        details = stringResource(R.string.tariff_details),
                        primaryButtonText = stringResource(R.string.tariff_primary),
                        secondaryButtonText = stringResource(R.string.tariff_secondary),
                        labelText = stringResource(R.string.tariff_label),
                        labelIcon = R.drawable.ic_tariff,
                    ),
                    onPrimaryClick = onAddVMContract,
                    onSecondaryClick = onGetVMContract,
                )
                // A large gap separates the two cards, compared with the medium gaps between the
                // texts above them.
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.large))
                // The second card passes no primary text, label text or label icon, so whether
                // those parts render depends on TariffCard's defaults. Both click slots are wired
                // to onOtherSelected, so whichever button appears triggers the same
                // selectTariff-then-navigate path.
                TariffProviderCard(
                    tariffCard = TariffCard(
                        title = stringResource(R.string.tariff_other_title),
                        details = stringResource(R.string.tariff_other_details),
                        secondaryButtonText = stringResource(R.string.tariff_other_secondary),
                    ),
                    onPrimaryClick = onOtherSelected,
                    onSecondaryClick = onOtherSelected,
                )
            }

        }
    }
}

@Composable
private fun TariffProviderCard(
    tariffCard: TariffCard,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card uses the screen background colour as its container colour. Its 1 dp border and 1 dp
    // elevation are what set it apart from the page, and its corners are 4 dp.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        colors =
            CardDefaults.cardColors(
                containerColor = AppTheme.colors.background,
            ),
        border =
            BorderStroke(
                width = 1.dp,
                color = AppTheme.colors.border,
            ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        // The label pill is composed only when labelText is non-empty. An empty label removes the
        // whole row, including its icon and its top padding.
        if (tariffCard.labelText.isNotEmpty()) {
            // clip comes before background, so the label background is drawn inside the 40 dp
            // rounded shape. The padding applied before both offsets the pill from the card edge
            // without being coloured.
            Row(
                modifier =
                    Modifier
                        .padding(
                            start = AppTheme.dimensions.spacing.medium,
                            top = AppTheme.dimensions.spacing.large,
                        )
                        .clip(RoundedCornerShape(40.dp))
                        .background(AppTheme.colors.labelBackground),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When labelIcon is null, the generic ic_label drawable is used. The icon has no
                // content description because the text beside it carries the meaning.
                Icon(
                    modifier =
                        Modifier
                            .padding(
                                start = AppTheme.dimensions.spacing.small,
                                top = AppTheme.dimensions.spacing.extraSmall,
                                bottom = AppTheme.dimensions.spacing.extraSmall,
                            ),
                    painter = painterResource(tariffCard.labelIcon ?: R.drawable.ic_label),
                    contentDescription = null,
                    tint = AppTheme.colors.labelContent,
                )
                Text(
                    text = tariffCard.labelText,
                    modifier =
                        Modifier.padding(
                            start = AppTheme.dimensions.spacing.extraSmall,
                            top = AppTheme.dimensions.spacing.extraSmall,
                            end = AppTheme.dimensions.spacing.small,
                            bottom = AppTheme.dimensions.spacing.extraSmall,
                        ),
                    color = AppTheme.colors.labelContent,
                    style = AppTheme.typography.body,)

            }
        }

        // This column has start, top and end padding but no bottom padding. The spacer after the
        // last shown button supplies the space at the bottom of the card.
        Column(
            modifier =
                Modifier
                    .padding(
                        start = AppTheme.dimensions.spacing.medium,
                        top = AppTheme.dimensions.spacing.medium,
                        end = AppTheme.dimensions.spacing.medium,
                    ),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = tariffCard.title,
                style = AppTheme.typography.title,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.medium))
            Text(
                text = tariffCard.details,
                style = AppTheme.typography.body,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.medium))
            // The primary button and its small trailing spacer are skipped together when
            // primaryButtonText is empty, so no stray gap is left above the secondary button.
            if (tariffCard.primaryButtonText.isNotEmpty()) {
                PrimaryButton(
                    onClick = { onPrimaryClick() },
                    text = tariffCard.primaryButtonText,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.small))
            }
            // The medium spacer after the secondary button doubles as the card's bottom margin. If
            // secondaryButtonText were empty, the card would end on the primary button's small
            // spacer instead.
            if (tariffCard.secondaryButtonText.isNotEmpty()) {
                SecondaryButton(
                    onClick = { onSecondaryClick() },
                    text = tariffCard.secondaryButtonText,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.medium))
            }
        }
    }
}
