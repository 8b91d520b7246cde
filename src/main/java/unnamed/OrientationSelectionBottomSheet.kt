/*
 * Shows a modal bottom sheet that lists every CompassDirection as a row with an icon, a label and
 * a radio button, under a header with a select button. OrientationSelectionBottomSheet wraps
 * BottomSheetContent in a ModalBottomSheet. A tap on a row goes through OrientationItem and Item
 * to onItemClick, and the header button passes the current selection to onDone. The sheet holds no
 * selection state of its own, so the caller must feed the chosen value back through selected for
 * the radio buttons and the button to change.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Stacks a header row above one row per direction, all on the theme surface colour; the spacers
 * set the gap above the header and between the header and the list.
 */
@Composable
private fun BottomSheetContent(
    selected: CompassDirection?,
    onItemClick: (CompassDirection) -> Unit,
    onDone: (CompassDirection) -> Unit
) {
    Column(
        modifier = Modifier
            .background(AppTheme.colors.surface)
    ) {

        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.large))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = AppTheme.dimens.spacing.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(id = R.string.orientation_label),
                modifier = Modifier.padding(start = AppTheme.dimens.spacing.extraLarge),
                style = AppTheme.typography.defaultButtonTextStyle
            )

            // The button is disabled while selected is null, and the let in onClick checks again,
            // so onDone is only ever called with a non-null direction.
            TextActionButton(
                onClick = {
                    selected?.let {
                        onDone.invoke(it)
                    }
                },
                text = stringResource(id = R.string.select),
                enabled = selected != null,
                compact = true
            )
        }

        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.small))

        // Rows follow the declaration order of CompassDirection.entries; one row is marked when
        // selected matches an entry, and none is marked when selected is null.
        CompassDirection.entries.forEach { orientation ->
            OrientationItem(
                selected = orientation == selected,
                item = orientation,
                onClick = { onItemClick.invoke(orientation) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimens.spacing.medium)
            )
        }
    }
}

/**
 * Generic selectable row; the row's clickable and the RadioButton share one onClick, so a tap on
 * either reports the same choice exactly once.
 */
@Composable
private fun Item(
    selected: Boolean,
    @DrawableRes iconResId: Int,
    label: UiText,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            // No ripple on the row; the radio button shows the selection
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row {
            Icon(
                painter = painterResource(id = iconResId),
                contentDescription = null
            )

            Spacer(modifier = Modifier.width(AppTheme.dimens.spacing.small))

            Text(
                text = label.asString(),
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }

        RadioButton(
            selected = selected,
            onClick = onClick,
            modifier = Modifier.offset(x = 12.dp)
        )
    }
}

/**
 * Adapts a direction to Item by taking its iconResourceId and its toLabel() text.
 */
@Composable
private fun OrientationItem(
    selected: Boolean,
    item: CompassDirection,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Item(
        selected = selected,
        iconResId = item.iconResourceId,
        label = item.toLabel(),
        onClick = onClick,
        modifier = modifier
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrientationSelectionBottomSheet(
    sheetState: SheetState,
    selected: CompassDirection?,
    onItemClick: (CompassDirection) -> Unit,
    onDone: (CompassDirection) -> Unit,
    onDismiss: () -> Unit
) {

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RectangleShape,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // The lambdas forward each direction unchanged to the caller's callbacks; dismissal goes
        // only through onDismiss.
        BottomSheetContent(
            selected = selected,
            onItemClick = {
                onItemClick.invoke(it)
            },
            onDone = {
                onDone.invoke(it)
            }
        )
    }
}
