/*
 * Renders a screen where the user picks one savings threshold for a charger and saves it.
 * SavingThresholdScreen gets a ThresholdViewModel from Koin, keyed by the charger, and collects
 * its state. It hands that state to the scaffold, which adds a top bar and a save button around
 * the scrolling content. The content draws a graph card for the current choice and one selectable
 * row per Threshold entry. Row clicks go to selectThreshold. Save runs saveThreshold in a
 * coroutine and calls onFinished only when that returns true.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Small pill with the surface colour and slightly rounded corners, wrapping one line of small body
 * text; ThresholdItem uses it to show each threshold's label next to the title.
 */
@Composable
private fun BoxedText(text: String, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(
                AppTheme.colors.surface,
                RoundedCornerShape(AppTheme.dimens.spacing.extraSmall),
            )
            .padding(
                horizontal = AppTheme.dimens.spacing.smallMedium,
                vertical = AppTheme.dimens.spacing.extraSmall,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.bodySmall,
        )
    }
}

@Composable
private fun GraphCard(
    threshold: Threshold?,
    modifier: Modifier = Modifier,
) {
    // The card itself keeps the default modifier; the passed modifier only shapes the inner spacers and image.
    OutlinedCard(
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.outlinedCardColors(
            containerColor = AppTheme.colors.background,
            contentColor = AppTheme.colors.background,
        ),
        border = BorderStroke(1.dp, AppTheme.colors.outline),
    ) {
        Spacer(modifier.height(AppTheme.dimens.spacing.small))

        Text(
            text = stringResource(R.string.savings_threshold_graph_title),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.onSurfaceVariant.copy(alpha = 0.5f),
            textAlign = TextAlign.Start,
            style = AppTheme.typography.labelMedium,
        )
        Spacer(modifier.height(AppTheme.dimens.spacing.small))

        // Stays null when nothing is selected, so the image below then falls back to the
        // placeholder drawable instead of a threshold-specific graph.
        val imageResource = threshold?.let { SavingsMapper.toResources(it) }

        Image(
            painter = painterResource(imageResource?.image ?: R.drawable.savings_graph_placeholder),
            contentDescription = null,
            modifier = modifier.fillMaxWidth(),
        )
        Spacer(modifier.height(AppTheme.dimens.spacing.small))

        // Legend row, indented by medium spacing: a narrow 4 by 16 dp coloured bar followed by the
        // legend caption.
        Row(modifier = Modifier.fillMaxWidth()) {
            Spacer(Modifier.width(AppTheme.dimens.spacing.medium))
            // Legend marker
            Box(
                modifier = Modifier
                    .background(BorderColor)
                    .clip(CircleShape)
                    .size(4.dp, 16.dp),
            )
            Spacer(Modifier.width(AppTheme.dimens.spacing.small))
            Text(
                text = stringResource(R.string.savings_threshold_graph_legend),
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.labelMedium,
            )
        }

        Spacer(modifier.height(AppTheme.dimens.spacing.small))
    }
}

/**
 * Lays out the title, description, optional error text, graph card and threshold list in one
 * column; it holds no state and only forwards clicks through onThresholdClick.
 */
@Composable
private fun SavingThresholdContent(
    state: SavingThresholdState,
    onThresholdClick: (Threshold) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(AppTheme.colors.background)
            .padding(AppTheme.dimens.spacing.large),
        verticalArrangement = Arrangement.Top,
    ) {

        Text(
            text = stringResource(R.string.savings_threshold_title),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.titleLarge,
        )
        // Padding on an empty Spacer applies to both top and bottom, so the gap is twice the
        // spacing value, here two times small.
        Spacer(modifier.padding(AppTheme.dimens.spacing.small))

        Text(
            text = stringResource(R.string.savings_threshold_description),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.bodyMedium,
        )
        Spacer(modifier.padding(AppTheme.dimens.spacing.medium))
        // The error text is added only while the state reports an error, together with its own
        // spacer, so the card moves down when it appears.
        if (state.hasError) {
            Text(
                text = stringResource(R.string.savings_threshold_error)
            )
            Spacer(modifier.padding(AppTheme.dimens.spacing.medium))
        }

        // Passes the selected threshold, which may be null, so before any choice the card shows
        // the placeholder image.
        GraphCard(state.selectedThreshold)
        Spacer(modifier.padding(AppTheme.dimens.spacing.medium))

        // One row per enum entry in declaration order; a row is marked selected by equality with
        // the state's selected threshold, so at most one radio button is on.
        Threshold.entries.forEachIndexed { index, threshold ->
            ThresholdItem(
                threshold = threshold,
                selected = threshold == state.selectedThreshold,
                onThresholdClick = onThresholdClick,
            )
            // Dividers go only between rows: with three entries, indices 0 and 1 get one and index
            // 2 does not, since 2 + 1 is not less than 3.
            if (index + 1 < Threshold.entries.size) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = AppTheme.colors.surface,
                )
            }
        }
    }
}

/**
 * Wraps the content with navigation and the save action; it owns the coroutine scope used to run
 * the suspending save call.
 */
@Composable
private fun SavingThresholdScaffold(
    state: SavingThresholdState,
    onThresholdClick: (Threshold) -> Unit,
    onSave: suspend () -> Boolean,
    onFinished: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    // This scope is tied to the composition, so leaving the screen cancels a save still in
    // progress, and onFinished is then not called.
    val coroutineScope = rememberCoroutineScope()
    // The save button is enabled only when a threshold is chosen and no save is running. It
    // launches onSave and calls onFinished only on a true result, so a failed save keeps the user
    // on this screen.
    Scaffold(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        topBar = {
            TopBar(
                UiText.Resource(R.string.savings_threshold_toolbar_title),
                onBack,
                onCancel = onClose,
            )
        },
        bottomBar = {
            PrimaryButton(
                text = stringResource(R.string.savings_threshold_save),
                enabled = state.selectedThreshold != null && !state.isSaving,
                onClick = { coroutineScope.launch { if (onSave()) onFinished() } },
            )
        },
        containerColor = AppTheme.colors.background,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // Sits inside the scaffold's padded, vertically scrolling column, so the list stays
            // clear of the top and bottom bars and can scroll when it is longer than the screen.
            SavingThresholdContent(
                state = state,
                onThresholdClick = onThresholdClick,
                modifier = Modifier,
            )
        }
    }
}

/**
 * Public entry point: it takes the raw charger id string and the three navigation callbacks, and
 * it wires the view model's state and actions into the scaffold.
 */
@Composable
fun SavingThresholdScreen(
    chargerId: String,
    onFinished: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    // The view model is built with the charger id as a Koin parameter, so it knows which charger's
    // threshold it reads and saves.
    val viewModel: ThresholdViewModel = koinViewModel(
        parameters = { chargerKey(chargerId) },
    )
    // Until the flow first emits, a default SavingThresholdState is shown; collection runs only
    // while the lifecycle is at least started.
    val state by viewModel.state.collectAsStateWithLifecycle(initialValue = SavingThresholdState())

    SavingThresholdScaffold(
        state = state,
        onThresholdClick = viewModel::selectThreshold,
        onSave = viewModel::saveThreshold,
        onFinished = onFinished,
        onBack = onBack,
        onClose = onClose,
    )
}

/**
 * Wraps the string in ChargerId and packs it as Koin definition parameters for the view model.
 */
private fun chargerKey(chargerId: String) = parametersOf(ChargerId(chargerId))

/**
 * One selectable row. The whole column is clickable, and so is the radio button; both report the
 * same threshold, so tapping anywhere on the row selects it.
 */
@Composable
private fun ThresholdItem(
    threshold: Threshold,
    selected: Boolean,
    onThresholdClick: (Threshold) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(AppTheme.colors.background)
            .clickable {
                onThresholdClick(threshold)
            },
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title, label and description all come from SavingsMapper.toResources for this
            // threshold, which returns string resource ids resolved here.
            Text(
                text = stringResource(SavingsMapper.toResources(threshold).title),
                modifier = Modifier.padding(end = AppTheme.dimens.spacing.small),
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.titleMedium,
            )
            BoxedText(stringResource(SavingsMapper.toResources(threshold).label))
            // Weighted spacer takes the leftover width, pushing the radio button to the row's end
            // whatever the title and label lengths.
            Spacer(Modifier.weight(1f))
            RadioButton(
                selected = selected,
                onClick = { onThresholdClick(threshold) },
            )
        }
        // The description sits under the title row; its bottom padding separates it from the
        // divider the content adds between rows.
        Text(
            text = stringResource(SavingsMapper.toResources(threshold).description),
            modifier = Modifier.padding(bottom = AppTheme.dimens.spacing.medium),
            color = AppTheme.colors.onSurfaceVariant,
            style = AppTheme.typography.bodySmall,
        )
    }
}

/**
 * Fill of the graph legend marker: a blue given as RGB 63, 129, 254 with an alpha of 95 out of
 * 255, so it is partly transparent.
 */
private val BorderColor: Color = Color(63, 129, 254, 95)
