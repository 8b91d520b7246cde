/*
 * Shows a bottom-sheet info area for a BottomSheetInfoState: a loading view, nothing for Empty,
 * or, for a ChartEntry, a title, a start/end text row and an optional action button.
 * BottomSheetInfoContainer measures its laid-out column and reports that height plus an extra top
 * allowance through updateGeneralInfoSize. It then hands the state to
 * ChargerHomeBottomSheetInfoContent, which picks paddings from the entry's action and branches on
 * the state type. ActionButtons owns the button's loading flag and a small dialog state. Its
 * clicks launch coroutines that call the suspend onInteraction callback, and the Boolean result
 * decides whether loading is cleared and an error dialog is shown.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.BottomSheetInfoState.ChartEntry
import unnamed.BottomSheetInfoState.ChartEntry.Action.ChargeAction
import unnamed.BottomSheetInfoState.ChartEntry.Action.ChargeActionItem

@Composable
fun BottomSheetInfoContainer(
    state: BottomSheetInfoState,
    onActionButtonClick: suspend (ChargeAction) -> Boolean,
    onSupportLinkClick: () -> Unit,
    updateGeneralInfoSize: (Dp) -> Unit,
    expanded: Boolean,
    modifier: Modifier = Modifier,
) {
    // Read during composition because the onGloballyPositioned lambda is not composable; it is
    // needed there to turn the pixel height into Dp.
    val density = LocalDensity.current
    Column(
        modifier = modifier
            .wrapContentHeight()
            .onGloballyPositioned { coordinates ->
                val height = coordinates.size.height.toDp(density)
                // Extra space added on top of the measured content height
                val topContentExpandedElSize = if (expanded) {
                    36.dp
                } else if ((state as? ChartEntry)?.action is ChartEntry.Action.Unavailable) {
                    32.dp
                } else {
                    16.dp
                }
                // Runs after every layout pass that repositions the column, so the receiver gets a
                // fresh value whenever the content or the expanded flag changes. The same callback
                // is also passed into the content, so values can arrive from both places.
                updateGeneralInfoSize(height + topContentExpandedElSize)
            }
    ) {
        // The caller's modifier is applied only to the outer Column, so the content starts from a
        // bare Modifier.
        ChargerHomeBottomSheetInfoContent(
            state = state,
            onInteraction = onActionButtonClick,
            onSupportLinkClick = onSupportLinkClick,
            updateGeneralInfoSize = updateGeneralInfoSize,
            modifier = Modifier,
        )
    }
}

@Composable
fun ChargerHomeBottomSheetInfoContent(
    state: BottomSheetInfoState,
    onInteraction: suspend (ChargeAction) -> Boolean,
    onSupportLinkClick: () -> Unit,
    updateGeneralInfoSize: (Dp) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .background(AppTheme.colors.background)
            .padding(
                bottom = if ((state as? ChartEntry)?.action is ChargeActionItem) {
                    AppTheme.dimens.spacing.extraLarge
                } else {
                    AppTheme.dimens.spacing.medium
                }
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = if ((state as? ChartEntry)?.action !is ChartEntry.Action.Unavailable) {
                        AppTheme.dimens.spacing.large
                    } else {
                        0.dp
                    }
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (state) {
                is ChartEntry -> Loaded(
                    state = state,
                    onInteraction = onInteraction,
                    onSupportLinkClick = onSupportLinkClick,
                )
                BottomSheetInfoState.InfoLoadingState -> BottomSheetInfoLoading(updateGeneralInfoSize)
                // Empty draws nothing, leaving only the padded background.
                BottomSheetInfoState.Empty -> Unit
            }
        }
    }
}

@Composable
private fun Loaded(
    state: ChartEntry,
    onInteraction: suspend (ChargeAction) -> Boolean,
    onSupportLinkClick: () -> Unit,
) {
    // Each property is copied into a local val so that the following is checks can smart-cast it
    // to Header.Label.
    val title = state.title
    if (title is ChartEntry.Header.Label) {
        TextBoxTitle(
            modifier = Modifier.fillMaxWidth(),
            text = title.text,
            erinnerungIcon = title.icon,
            iconSizeOverride = AppTheme.dimens.spacing.medium,
        )
    }
    Row(
        modifier = Modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val startText = state.startText
        if (startText is ChartEntry.Header.Label) {
            // isCode is true only when the title is a Label with an icon; TextBoxStart then adds a
            // small start inset, but only if this start label has no icon of its own.
            TextBoxStart(
                modifier = Modifier.weight(1f, fill = true),
                text = startText.text,
                isCode = title is ChartEntry.Header.Label && title.icon != null,
                erinnerungIcon = startText.icon,
                iconSizeOverride = AppTheme.dimens.spacing.medium,
            )
        }
        val endText = state.endText
        if (endText is ChartEntry.Header.Label) {
            // The end value uses title typography and a tighter icon gap than the start text, and
            // it is padded away from the weighted start text, which takes the remaining row width.
            TextBoxEnd(
                modifier = Modifier.padding(horizontal = AppTheme.dimens.spacing.large),
                text = endText.text,
                style = AppTheme.typography.title,
                erinnerungIcon = endText.icon,
                iconSizeOverride = AppTheme.dimens.spacing.extraSmall,
            )
        }
    }
    val action = state.action
    if (action is ChargeActionItem) {
        ActionButtons(
            item = action,
            onInteraction = onInteraction,
            onSupportLinkClick = onSupportLinkClick,
        )
    }
}

@Composable
private fun TextBoxEnd(
    modifier: Modifier = Modifier,
    text: UiText,
    style: TextStyle = AppTheme.typography.body,
    erinnerungIcon: Int? = null,
    iconSizeOverride: Dp = AppTheme.dimens.spacing.medium,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (erinnerungIcon != null) {
            // Padding is applied after size, so the end gap is taken out of the icon's square
            // rather than added beside it.
            Icon(
                painter = painterResource(erinnerungIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(AppTheme.dimens.spacing.iconSize, AppTheme.dimens.spacing.iconSize)
                    .padding(end = iconSizeOverride),
            )
        }
        // Widest width measured so far, so the text box does not shrink when the value changes
        var measuredTextWidth by remember { mutableStateOf(1.dp) }
        val density = LocalDensity.current
        Text(
            text = text.asString(),
            modifier = Modifier.widthIn(min = measuredTextWidth),
            maxLines = 1,
            onTextLayout = { result ->
                val width = result.size.width.toDp(density)
                if (measuredTextWidth < width) {
                    // The minimum width only grows and is not keyed to the text. For example,
                    // layouts of 40.dp, 55.dp and then 48.dp give minimums of 40, 55 and still 55,
                    // so shorter later values keep the wider box.
                    measuredTextWidth = width
                }
            },
            style = style,
        )
    }
}

@Composable
private fun TextBoxStart(
    modifier: Modifier = Modifier,
    text: UiText,
    style: TextStyle = AppTheme.typography.body,
    isCode: Boolean,
    erinnerungIcon: Int? = null,
    iconSizeOverride: Dp = AppTheme.dimens.spacing.medium,
) {
    Row(
        modifier = modifier.then(
            if (isCode && erinnerungIcon == null) {
                Modifier.padding(start = AppTheme.dimens.spacing.small)
            } else {
                modifier
            }
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (erinnerungIcon != null) {
            Icon(
                painter = painterResource(erinnerungIcon),
                contentDescription = null,
                modifier = Modifier
                    .sizeIn(minWidth = AppTheme.dimens.spacing.iconSize, minHeight = AppTheme.dimens.spacing.iconSize)
                    .padding(end = iconSizeOverride),
            )
        }
        // Unlike the title and end text, which are single-line, the start text may wrap to up to
        // 10 lines.
        Text(
            text = text.asString(),
            maxLines = 10,
            style = style,
        )
    }
}

@Composable
private fun TextBoxTitle(
    modifier: Modifier = Modifier,
    text: UiText,
    style: TextStyle = AppTheme.typography.title,
    erinnerungIcon: Int? = null,
    iconSizeOverride: Dp = AppTheme.dimens.spacing.medium,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (erinnerungIcon != null) {
            Icon(
                painter = painterResource(erinnerungIcon),
                contentDescription = null,
                modifier = Modifier
                    .sizeIn(minWidth = AppTheme.dimens.spacing.iconSize, minHeight = AppTheme.dimens.spacing.iconSize)
                    .padding(end = iconSizeOverride),
            )
        }
        Text(
            text = text.asString(),
            maxLines = 1,
            style = style,
        )
    }
}

/**
 * The this@toDp label is needed because inside with(density) a plain this would refer to the
 * Density; the call uses Density's Int-to-Dp conversion.
 */
private fun Int.toDp(density: Density): Dp = with(density) { this@toDp.toDp() }

@Composable
private fun ActionButtons(
    item: ChargeActionItem,
    onInteraction: suspend (ChargeAction) -> Boolean,
    onSupportLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scope = rememberCoroutineScope()
    // Reset the loading state whenever a new item arrives
    var isLoading by remember(item) { mutableStateOf(false) }
    // Not keyed to item, so an open dialog stays open if a new item arrives.
    var dialogState by remember { mutableStateOf(DialogState.None) }

    // The when branches on chargeAction, but onInteraction always receives item.action; every
    // caller passes item.action, so the two match.
    fun handleInteraction(isConfirmation: Boolean = false, chargeAction: ChargeAction) {
        scope.launch {
            when (chargeAction) {
                ChargeAction.Start -> {
                    isLoading = true
                    // Start waits at most 10 seconds. A timeout gives null, and null or false both
                    // clear loading and open the start error dialog. On success the spinner stays
                    // on until a new item resets isLoading.
                    val started = withTimeoutOrNull(10000L) { onInteraction(item.action) }
                    if (started != true) {
                        isLoading = false
                        dialogState = DialogState.StartChargingErrorDialog
                    }
                }
                ChargeAction.Stop -> {
                    if (isConfirmation) {
                        isLoading = true
                        // Stop has no timeout, so the spinner stays until onInteraction returns.
                        if (!onInteraction(item.action)) {
                            isLoading = false
                            dialogState = DialogState.StopChargingErrorDialog
                        }
                    } else {
                        // Stopping needs a confirmation from the user first
                        dialogState = DialogState.ConfirmationStopCharging
                    }
                }
                // A failed boost toggle only clears the spinner; no dialog is shown.
                ChargeAction.StartBoost, ChargeAction.StopBoost -> {
                    isLoading = true
                    if (!onInteraction(item.action)) {
                        isLoading = false
                    }
                }
            }
        }
    }

    when (dialogState) {
        // Confirming launches the stop call with isConfirmation set and closes the dialog
        // immediately, since launch returns without waiting for the call.
        DialogState.ConfirmationStopCharging -> StopChargingDialog(
            {
                handleInteraction(isConfirmation = true, chargeAction = item.action)
                dialogState = DialogState.None
            },
            { dialogState = DialogState.None },
        )
        DialogState.StartChargingErrorDialog, DialogState.StopChargingErrorDialog -> ChargingErrorDialog(
            {
                // Retry reuses isConfirmation = true, so retrying a stop skips the confirmation
                // step; the Start branch ignores the flag.
                handleInteraction(isConfirmation = true, chargeAction = item.action)
                dialogState = DialogState.None
            },
            { dialogState = DialogState.None },
            onSupportLinkClick,
        )
        DialogState.None -> Unit
    }

    // Both branches share the same click handler, modifier chain and loading flag; only the button
    // style differs.
    if (item.isPrimary) {
        PrimaryButton(
            onClick = { handleInteraction(chargeAction = item.action) },
            text = item.label.asString(),
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme.dimens.spacing.large),
            loading = isLoading,
        )
    } else {
        SecondaryButton(
            onClick = { handleInteraction(chargeAction = item.action) },
            text = item.label.asString(),
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme.dimens.spacing.large),
            loading = isLoading,
        )
    }
}
