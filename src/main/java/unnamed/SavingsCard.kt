/*
 * Shows a savings card for one charger, or nothing, depending on the state of a per-charger view
 * model. SavingsCard gets that view model from Koin and collects its state. It renders nothing
 * while the state is Invisible. When the state is Visible, it passes the price string into
 * SavingsCardContent. That content stacks a Month/Total drop-down, the price text and a
 * smart-charging hint with a tooltip inside SavingsCardLayout. Each drop-down choice goes back to
 * the view model through setPriceType. The layout measures its content column and uses that height
 * to size a decorative image behind the content.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import unnamed.PriceDisplayType

/**
 * Holds the chosen period and the open/closed flag in local remembered state. It reports each
 * choice upward, so the caller never pushes a selection down.
 */
@Composable
private fun SavingsTypeDropDown(onTypeSelected: (PriceDisplayType) -> Unit, modifier: Modifier = Modifier) {
    // Starts at Month on every new composition of this drop-down, whatever type the caller is
    // using.
    var selectedType by remember { mutableStateOf(PriceDisplayType.Month) }
    // One flag drives both the arrow icon shown and whether the menu is open.
    var expanded by remember { mutableStateOf(false) }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = selectedType.label().resolve(),
            style = AppTheme.typography.body,
        )
        // Only the icon is clickable, so tapping the label text does not open the menu.
        Icon(
            painter = painterResource(
                id = if (expanded) R.drawable.ic_dropdown_expanded else R.drawable.ic_dropdown_collapsed,
            ),
            contentDescription = null,
            modifier = Modifier.clickable {
                expanded = !expanded
            }
        )
        // Each choice callback does three things in order: updates the local label, closes the
        // menu, then notifies the caller. Dismissing only closes the menu and keeps the current
        // selection.
        SavingsDropDownMenu(
            expanded = expanded,
            type = selectedType,
            onMonth = {
                selectedType = PriceDisplayType.Month
                expanded = false
                onTypeSelected(PriceDisplayType.Month)
            },
            onTotal = {
                selectedType = PriceDisplayType.Total
                expanded = false
                onTypeSelected(PriceDisplayType.Total)
            },
            onDismiss = { expanded = false },
        )
    }
}

@Composable
private fun SavingsDropDownMenu(
    expanded: Boolean,
    type: PriceDisplayType,
    onMonth: () -> Unit,
    onTotal: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // onDismissRequest fires when the user taps outside the menu or presses back. It is wired to
    // onDismiss, which only collapses the menu.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = modifier.background(AppTheme.colors.surface),
    ) {
        DropDownMenuItems(
            type = type,
            onMonth = onMonth,
            onTotal = onTotal,
        )
    }
}

@Composable
private fun DropDownMenuItems(
    type: PriceDisplayType,
    onMonth: () -> Unit,
    onTotal: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // selected is true only when this item's type equals the current type, so exactly one of the
    // two rows shows the check icon.
    DropdownMenuItem(
        text = {
            MenuItemContent(
                type = PriceDisplayType.Month,
                selected = PriceDisplayType.Month == type,
            )
        },
        onClick = onMonth,
        modifier = modifier,
    )
    DropdownMenuItem(
        text = {
            MenuItemContent(
                type = PriceDisplayType.Total,
                selected = PriceDisplayType.Total == type,
            )
        },
        onClick = onTotal,
        modifier = modifier,
    )
}

@Composable
private fun MenuItemContent(
    type: PriceDisplayType,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // The 230 dp minimum width keeps the rows wide. SpaceBetween pushes the check icon to the far
    // end.
    Row(
        modifier = modifier.widthIn(min = 230.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = type.label().resolve(),
            style = AppTheme.typography.label,
        )
        Spacer(modifier = Modifier.width(AppTheme.dimens.spacing.item))
        // Unselected rows keep only the text and spacer, so their width comes from the text and
        // the minimum.
        if (selected) {
            Icon(
                painter = painterResource(id = R.drawable.ic_selected),
                contentDescription = null,
            )
        }
    }
}

@Composable
private fun MoneyValue(
    price: String,
    modifier: Modifier = Modifier
) {
    // Shows price exactly as received; any formatting is done before it reaches this function.
    Text(text = price, modifier = modifier, style = AppTheme.typography.title)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SmartFeatureHint(modifier: Modifier = Modifier) {
    // A non-persistent tooltip hides itself after a short time, so no close action is needed.
    val tooltipState = rememberTooltipState(isPersistent = false)
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = modifier,
    ) {
        // This text is a literal string, unlike the other labels, which go through UiText
        // resources.
        Text(
            text = "with Smart Charging",
            color = AppTheme.colors.primary,
            style = AppTheme.typography.caption,
        )
        Spacer(modifier = Modifier.width(AppTheme.dimens.spacing.section))
        // The tooltip is positioned relative to the info icon it wraps.
        TooltipBox(
            positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
            tooltip = { SavingsTooltipContent() },
            state = tooltipState,
            modifier = modifier,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier.clickable {
                    // show() is a suspend function, so it runs in a scope tied to this
                    // composition. Leaving the composition cancels it.
                    coroutineScope.launch {
                        tooltipState.show()
                    }
                },
                tint = AppTheme.colors.primary,
            )
        }
    }
}

@Composable
private fun SavingsTooltipContent(modifier: Modifier = Modifier) {
    // The horizontal padding keeps the tooltip card away from the screen edges.
    ElevatedCard(
        modifier = modifier.padding(horizontal = AppTheme.dimens.spacing.tooltip),
        shape = AppTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.surface,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
    ) {
        Text(text = UiText.ResourceRef(SavingsStrings.TOOLTIP_MESSAGE).resolve())
    }
}

@Composable
fun SavingsCard(chargerId: String, modifier: Modifier = Modifier) {
    // key = chargerId gives one view model instance per id. For example, cards for ids "A" and "B"
    // get separate instances, while recompositions with "A" reuse the same one. The id reaches the
    // view model wrapped as ChargerId.
    val vm: PriceVisibilityViewModel =
        koinViewModel(
            parameters = { parametersOf(ChargerId(chargerId)) },
            key = chargerId
        )
    // The initial value Invisible means nothing is drawn before the first emission. Collection
    // pauses while the lifecycle is below STARTED.
    val state by vm.observeState()
        .collectAsStateWithLifecycle(PriceVisibilityViewModel.State.Invisible)

    // Copying the delegated state into a local val lets the Visible branch smart-cast and read
    // price.
    when (val stateCopy = state) {
        PriceVisibilityViewModel.State.Invisible -> { /* Do nothing*/
        }

        is PriceVisibilityViewModel.State.Visible -> {
            // The bound reference vm::setPriceType forwards every drop-down choice to this same
            // view model.
            SavingsCardContent(
                price = stateCopy.price,
                onTypeSelected = vm::setPriceType,
                modifier = modifier,
            )
        }
    }
}

@Composable
private fun SavingsCardContent(
    price: String,
    onTypeSelected: (PriceDisplayType) -> Unit,
    modifier: Modifier = Modifier
) {
    // Children stack top to bottom in this order: drop-down, item gap, price, section gap, hint.
    SavingsCardLayout(modifier = modifier) {
        SavingsTypeDropDown(onTypeSelected = onTypeSelected)
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.item))
        MoneyValue(price = price)
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.section))
        SmartFeatureHint()
    }
}

@Composable
private fun SavingsCardLayout(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Holds the content height in pixels. It is 0 on the first frame, so the image has zero height
    // until the column is measured and recomposition applies the real value.
    var contentHeight by remember { mutableIntStateOf(0) }

    // The card height is fixed at 130 dp, whatever the content measures.
    Card(
        modifier = modifier.fillMaxWidth().height(130.dp),
        shape = AppTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.surface,
        ),
        border = BorderStroke(1.dp, AppTheme.colors.outline),
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopEnd,
        ) {
            // The image is drawn first in the Box, so the content column paints over it. It is
            // aligned to the top end and shifted 60 dp right, so part of it falls past the card
            // edge, where it is cropped.
            Image(
                painter = painterResource(id = R.drawable.savings_card_image),
                contentDescription = null,
                modifier = Modifier
                    .height(with(LocalDensity.current) { contentHeight.toDp() })
                    .offset(x = 60.dp),
                alignment = Alignment.CenterEnd,
                contentScale = ContentScale.Crop,
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppTheme.dimens.spacing.cardHorizontal,
                        vertical = AppTheme.dimens.spacing.cardVertical,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // The measured content height sizes the background image
                Column(
                    modifier = Modifier.onGloballyPositioned {
                        // Stores the height in pixels; the image converts it with the current
                        // density. For example, 300 px at density 2.0 becomes 150 dp. Setting the
                        // same value again does not trigger recomposition.
                        contentHeight = it.size.height
                    },
                ) {
                    content()
                }
            }
        }
    }
}

/**
 * The when is exhaustive, so adding a PriceDisplayType value fails to compile until it gets a label here.
 */
private fun PriceDisplayType.label(): UiText =
    when (this) {
        // Returns unresolved text; the drop-down label and the menu rows resolve it while
        // composing.
        PriceDisplayType.Month -> UiText.ResourceRef(SavingsStrings.MONTH)
        PriceDisplayType.Total -> UiText.ResourceRef(SavingsStrings.TOTAL)
    }
