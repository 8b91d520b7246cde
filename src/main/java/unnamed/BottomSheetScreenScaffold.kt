/*
 * Lays out a screen as a Material 3 bottom-sheet scaffold whose sheet shows a charger info section
 * and, when the container's details are Exist, an extra details section. Whether details exist
 * decides the sheet's initial position, whether it can be swiped, and whether a drag handle
 * appears. The sheet content reports a height through onOffsetChange, and that height becomes the
 * peek height. Two coroutines watch the sheet state: one reacts to the Hidden value, and the other
 * stores the resting position in a saveable flag so it is restored when the screen is recreated.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import unnamed.BottomSheetContainer.BottomSheetDetails.Exist
import unnamed.BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.Exists.SurveyType
import unnamed.BottomSheetInfoState.ChartEntry.Action.ChargeAction

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetScreenScaffold(
    topBar: (@Composable () -> Unit)?,
    content: @Composable (PaddingValues) -> Unit,
    bottomSheetContentState: BottomSheetContainer,
    onActionButtonClick: suspend (ChargeAction) -> Boolean,
    onSupportLinkClick: () -> Unit,
    onFeedBackToolSignUpClick: (String) -> Unit,
    onFeedBackToolHideClick: suspend (SurveyType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomputed only when a new, unequal container arrives, because the container is the remember
    // key; the state is never written, so it acts as a value derived per container.
    val isSheetContentExist by remember(bottomSheetContentState) {
        mutableStateOf(bottomSheetContentState.details is Exist)
    }
    // Saveable so the last resting position survives recreation; it starts true, so the sheet is
    // first shown partially expanded.
    var isSheetPartiallyExpanded by rememberSaveable { mutableStateOf(true) }
    // Lets the long-running LaunchedEffect below read the latest value without being restarted
    // each time the container changes.
    val currentIsSheetContentExist by rememberUpdatedState(isSheetContentExist)

    // Example: details exist and the saved flag is false, so the sheet starts Expanded; with no
    // details the result is Expanded whatever the flag holds. The sheet state remembers this
    // value, so it only matters when that state is first created.
    val sheetInitialValue =
        if (isSheetContentExist) {
            if (isSheetPartiallyExpanded) SheetValue.PartiallyExpanded else SheetValue.Expanded
        } else SheetValue.Expanded

    val onSheetValueChange = { sheetValue: SheetValue ->
        isSheetPartiallyExpanded = sheetValue == SheetValue.PartiallyExpanded
    }

    // With skipHiddenState set to true, Hidden is not one of the sheet's resting positions.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = sheetInitialValue,
            skipHiddenState = true,
        )
    )

    // Starts at 1.dp until the sheet content reports its real height through heightChange.
    var sheetPeekHeight by remember { mutableStateOf(1.dp) }

    // Remembered so the same lambda instance is passed to the content on every recomposition.
    val heightChange = remember {
        { height: Dp ->
            sheetPeekHeight = height
        }
    }
    // Keyed on the sheet state object, so both collectors start once and restart only if that
    // object is replaced.
    LaunchedEffect(scaffoldState.bottomSheetState) {
        launch {
            // snapshotFlow emits each time currentValue changes; when it reaches Hidden, hide() is
            // called on the sheet state.
            snapshotFlow { scaffoldState.bottomSheetState.currentValue }.collect {
                if (it == SheetValue.Hidden) {
                    scaffoldState.bottomSheetState.hide()
                }
            }
        }
        // Remembers whether the sheet rests partially expanded; without details it always counts as partially expanded
        launch {
            // Example: with details present, the user drags up, the target becomes Expanded, and
            // the flag turns false, so the next creation starts Expanded.
            snapshotFlow { scaffoldState.bottomSheetState.targetValue }.collect {
                onSheetValueChange(
                    if (currentIsSheetContentExist && scaffoldState.bottomSheetState.targetValue != SheetValue.Hidden) {
                        scaffoldState.bottomSheetState.targetValue
                    } else SheetValue.PartiallyExpanded
                )
            }
        }
    }


    // The peek height comes from the measured content, and swiping is enabled only when details
    // exist.
    BottomSheetScaffold(
        sheetContent = {
            AnimatedContent(
                targetState = bottomSheetContentState,
                transitionSpec = {
                    fadeIn(animationSpec = tween(durationMillis = 1000))
                        .togetherWith(fadeOut(animationSpec = tween(durationMillis = 1000)))
                },
                label = "",
                // The key is taken from the animated state, not from the current container
                contentKey = { it.infoState }
            ) {
                // Receives the animated target rather than the outer parameter, so an outgoing
                // container keeps drawing its own data while it fades.
                ChargerBottomSheetContent(
                    bottomSheetContentState = it,
                    onActionButtonClick = onActionButtonClick,
                    onSupportLinkClick = onSupportLinkClick,
                    onFeedBackToolSignUpClick = onFeedBackToolSignUpClick,
                    onFeedBackToolHideClick = onFeedBackToolHideClick,
                    onOffsetChange = heightChange
                )
            }

        },
        modifier = modifier,
        scaffoldState = scaffoldState,
        sheetPeekHeight = sheetPeekHeight,
        sheetShape = RectangleShape,
        sheetContainerColor = AppTheme.colors.background,
        sheetShadowElevation = 20.dp,
        sheetDragHandle = {
            if (isSheetContentExist) {
                // Shown under the same condition that enables swiping.
                DragHandleCustom()
            }
        },
        sheetSwipeEnabled = isSheetContentExist,
        topBar = topBar,
        containerColor = AppTheme.colors.background,
        content = content
    )
}

/**
 * Pads the sheet's body on all sides and stacks the info section above the optional details
 * section.
 */
@Composable
private fun ChargerBottomSheetContent(
    bottomSheetContentState: BottomSheetContainer,
    onActionButtonClick: suspend (ChargeAction) -> Boolean,
    onSupportLinkClick: () -> Unit,
    onFeedBackToolSignUpClick: (String) -> Unit,
    onFeedBackToolHideClick: suspend (SurveyType) -> Unit,
    modifier: Modifier = Modifier,
    onOffsetChange: (Dp) -> Unit
) {
    // The bottom padding is large for a ChartEntry and medium for the loading and empty states.
    // Because the when is an expression, it must cover every infoState kind.
    Box(
        modifier = modifier
            .background(
                color = AppTheme.colors.background
            )
            .padding(
                start = AppTheme.dimensions.spacing.medium,
                top = AppTheme.dimensions.spacing.medium,
                end = AppTheme.dimensions.spacing.medium,
                bottom = when (bottomSheetContentState.infoState) {
                    is BottomSheetInfoState.ChartEntry -> AppTheme.dimensions.spacing.large

                    BottomSheetInfoState.InfoLoadingState -> {
                        AppTheme.dimensions.spacing.medium
                    }

                    BottomSheetInfoState.Empty -> {
                        AppTheme.dimensions.spacing.medium
                    }
                }
            )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {
            // Passes onOffsetChange through unchanged, so this info section is what sets the
            // scaffold's peek height. The last argument tells it whether details follow.
            BottomSheetInfoContainer(
                bottomSheetContentState.infoState,
                onActionButtonClick,
                onSupportLinkClick,
                onOffsetChange,
                bottomSheetContentState.details is Exist
            )
            // The text details and feedback details are read only inside this Exist check.
            if (bottomSheetContentState.details is Exist) {
                BottomSheetDetailsContent(
                    bottomSheetContentState.details.textDetails,
                    bottomSheetContentState.details.feedBackToolDetail,
                    onFeedBackToolSignUpClick,
                    onFeedBackToolHideClick
                )
            }
        }
    }
}
/**
 * Draws a 32 by 4 dp bar with small vertical padding; the extraLarge shape rounds its ends.
 */
@Composable
private fun DragHandleCustom(
    modifier: Modifier = Modifier,
    width: Dp = 32.dp,
    height: Dp = 4.dp,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    color: Color = AppTheme.colors.onSurfaceVariant
) {
    Surface(
        modifier = modifier
            .padding(
                vertical = AppTheme.dimensions.spacing.small
            ),
        shape = shape,
        color = color,
        content = {
            Box(
                Modifier
                    .size(width = width, height = height)
            )
        }
    )
}
