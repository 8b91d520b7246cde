/*
 * Builds the charge history screen in Compose. A modal bottom sheet wraps a Scaffold: its top bar
 * has statistics, export and legal-menu actions, its footer shows the total energy, and its body
 * shows filter chips above a placeholder for the empty or failed state. The screen reads
 * everything it renders from ChargeHistoryUiState and passes every user action to a callback. It
 * keeps only a little state of its own: which export sheet is shown, the sheet and scaffold
 * states, and one list scroll state. Tapping export opens the export sheet. From there the
 * card-selection sheet swaps in and later swaps back. A flow of download events, collected while
 * the screen is composed, shows a snackbar whose action calls back to the caller.
 */
package unnamed

import android.view.View
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.ChargeAtHomeChargeRecordState
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun HistoryScreen(
    state: ChargeHistoryUiState,
    onBackClick: () -> Unit,
    onStatisticsClick: () -> Unit,
    onMenuItemClick: (menuResId: Int, hyperlinkUrl: String?) -> Unit,
    updateExportBottomSheetCards: () -> Unit,
    onLastWeekOrMonthExportItemClick: (item: DateRangeSelection) -> Unit,
    onSelectMonthExportItemClick: (startDate: LocalDate, endDate: LocalDate) -> Unit,
    onDatePickerExportItemClick: () -> Unit,
    applyExportedRfidCards: (ids: List<String>) -> Unit,
    clearExportedRfidCards: () -> Unit,
    onDateFilterClick: (startDate: LocalDate?, endDate: LocalDate?) -> Unit,
    onCardFilterClick: () -> Unit,
    onPullToRefresh: () -> Unit,
    onFetchNextPage: () -> Unit,
    onRecordClick: (ChargeAtHomeChargeRecordState) -> Unit,
    onPlaceholderLinkClick: (HtmlTextView.Tag?) -> Unit,
    onPlaceholderRetryClick: () -> Unit,
    onFailedTotalConsumptionClick: () -> Unit,
    showDownloadSnackBar: Flow<EventMessage>,
    onViewDownloadSnackBarClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scaffold state is hoisted here because the download-snackbar effect at the end of this
    // function needs its snackbarHostState, outside the Scaffold lambda.
    val scaffoldState = rememberScaffoldState()
    // The sheet starts hidden. With skipHalfExpanded, show() goes straight to fully expanded and
    // skips the half-open stop.
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // show() and hide() are suspending animations, so click handlers must launch them in this
    // scope, which is tied to the composition, instead of calling them directly.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // This is remembered at screen level and passed to ExportBottomSheet. It lives outside the
    // sheet content, so switching to the card sheet and back does not reset the export list's
    // scroll position.
    val lazyListState: LazyListState = rememberLazyListState()

    // This state chooses what the sheet shows. The click handlers set it before they launch
    // show(), so the right content is already composed when the sheet animates in.
    val exportBottomSheetType = remember { mutableStateOf(ExportSheetType.None) }
    val hideBottomSheet = { scope.launch { bottomSheetState.hide() } }
    val showBottomSheet = { scope.launch { bottomSheetState.show() } }
    ModalBottomSheetLayout(
        sheetContent = {
            when (exportBottomSheetType.value) {
                // With None the sheet content is empty. onDismiss sets None before it launches
                // hide().
                ExportSheetType.None -> {}
                // The export sheet forwards the three date-range choices straight to the caller.
                // It handles dismissal and the switch to card selection locally.
                ExportSheetType.ExportBottomSheet -> ExportBottomSheet(
                    onDismiss = {
                        exportBottomSheetType.value = ExportSheetType.None
                        hideBottomSheet()
                    },
                    onSelectCardsClick = {
                        exportBottomSheetType.value = ExportSheetType.SelectCardsExportBottomSheet
                        showBottomSheet()
                    },
                    onLastWeekOrMonthExportItemClick = onLastWeekOrMonthExportItemClick,
                    onSelectMonthExportItemClick = onSelectMonthExportItemClick,
                    onDatePickerExportItemClick = onDatePickerExportItemClick,
                    exportBottomSheetData = state.exportBottomSheetItems,
                    enabled = exportBottomSheetType.value == ExportSheetType.ExportBottomSheet &&
                        bottomSheetState.isVisible,
                    bottomSheetListState = lazyListState,
                )
                // The card-selection sheet replaces the export sheet's content in the same
                // ModalBottomSheetLayout. On return it switches the type back and calls
                // updateExportBottomSheetCards before the sheet is shown again. That way the
                // export sheet shows the card choice from applyExportedRfidCards or
                // clearExportedRfidCards.
                ExportSheetType.SelectCardsExportBottomSheet -> SelectCardExportBottomSheet(
                    returnToExportSheet = {
                        hideBottomSheet()
                        exportBottomSheetType.value = ExportSheetType.ExportBottomSheet
                        updateExportBottomSheetCards()
                        showBottomSheet()
                    },
                    cards = state.cardExport,
                    enabled = exportBottomSheetType.value == ExportSheetType.SelectCardsExportBottomSheet &&
                        bottomSheetState.isVisible,
                    applyCards = applyExportedRfidCards,
                    clearCards = clearExportedRfidCards
                )
            }
        },
        sheetState = bottomSheetState,
    ) {
        // statusBarsPadding is applied to the Scaffold only. The footer handles the navigation bar
        // inset itself through TotalEnergyContent.
        Scaffold(
            modifier = modifier.statusBarsPadding(),
            scaffoldState = scaffoldState,
            topBar = {
                HistoryToolbar(
                    screenName = UiText.Res(R.string.history_title),
                    onBackClick = onBackClick,
                    onStatisticsClick = onStatisticsClick,
                    onMenuItemClick = onMenuItemClick,
                    onExportClick = {
                        exportBottomSheetType.value = ExportSheetType.ExportBottomSheet
                        updateExportBottomSheetCards()
                        scope.launch { bottomSheetState.show() }
                    },
                )
            },
            bottomBar = {
                TotalEnergyFooterContainer(
                    totalConsumedEnergyState = state.totalEnergy,
                    onFailedTotalConsumptionClick = onFailedTotalConsumptionClick,
                )
            },
            snackbarHost = { SnackbarHost(it) },
        ) { innerPadding ->
            Column(modifier = Modifier.padding(innerPadding)) {
                // The filter row sits above the placeholder in the same column. Both take the
                // Scaffold's innerPadding, so they stay clear of the toolbar and the total-energy
                // footer.
                Filters(
                    dateFilterState = state.dateFilter,
                    onDateFilterClick = onDateFilterClick,
                    cardFilterState = state.cardFilter,
                    onCardFilterClick = onCardFilterClick,
                )

                // When the placeholder state is Invisible, this adds nothing to the column.
                RecordsListPlaceholder(
                    placeholderState = state.placeholder,
                    onPlaceholderLinkClick = onPlaceholderLinkClick,
                    onPlaceholderRetryClick = onPlaceholderRetryClick,
                )
            }
        }
    }

    // The Unit key starts this collection once, when the screen enters composition. It stops only
    // when the screen leaves composition.
    LaunchedEffect(Unit) {
        // collectLatest cancels the previous snackbar coroutine when a new event arrives.
        // showSnackbar is cancelled while it is waiting, so the older snackbar's action can no
        // longer trigger onViewDownloadSnackBarClick. The event's own value is not used, and the
        // message is always the same download text.
        showDownloadSnackBar.collectLatest {
            showActionSnackbar(
                snackbarHostState = scaffoldState.snackbarHostState,
                onAction = onViewDownloadSnackBarClick,
                message = context.getString(R.string.download_started),
                actionLabel = context.getString(R.string.view),
            )
        }
    }
}

/**
 * The top bar shows a title with a back action. Its action icons run in this order: statistics,
 * export, then the legal overflow menu.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun HistoryToolbar(
    screenName: UiText,
    onBackClick: () -> Unit,
    onStatisticsClick: () -> Unit,
    onMenuItemClick: (menuResId: Int, hyperlinkUrl: String?) -> Unit,
    onExportClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Toolbar receives the title as UiText, not a resolved string, and onBackClick is wired to its
    // back press.
    Toolbar(
        title = screenName,
        onBackPressed = onBackClick,
        actions = {
            IconButton(onClick = onStatisticsClick) {
                Icon(painterResource(R.drawable.ic_statistics), contentDescription = null)
            }
            IconButton(onClick = onExportClick) {
                Icon(painterResource(R.drawable.ic_export), contentDescription = null)
            }
            LegalMenu(onMenuItemPressed = onMenuItemClick)
        },
        modifier = modifier,
    )
}

/**
 * Lays out a centred column of animation, title and HTML text, with an optional retry button. The
 * button is placed in the outer Box, so it stays pinned to the bottom even when the column shows
 * nothing.
 */
@Composable
private fun PlaceholderContent(
    @RawRes animationResId: Int,
    @StringRes titleResId: Int,
    @StringRes textResId: Int,
    onPlaceholderLinkClick: (HtmlTextView.Tag?) -> Unit,
    modifier: Modifier = Modifier,
    onRetryClick: (() -> Unit)? = null,
) {
    // The Lottie composition loads the raw resource on its own. Until it succeeds, isSuccess is
    // false and the column stays empty.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(animationResId))
    Box {
        Column(
            modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Nothing is shown until the animation has loaded
            if (composition.isSuccess) {
                // The number of loops comes from an integer resource instead of being fixed here.
                LottieAnimation(
                    composition = composition.value,
                    iterations = integerResource(R.integer.placeholder_animation_iterations),
                )
                // The title string is resolved from the resource ID against the current context
                // through UiText.Res.
                Text(
                    text = UiText.Res(titleResId).resolve(LocalContext.current),
                    modifier = Modifier.padding(
                        start = AppTheme.dimens.spacing.medium,
                        top = AppTheme.dimens.spacing.large,
                        end = AppTheme.dimens.spacing.medium,
                        bottom = AppTheme.dimens.spacing.small,
                    ),
                    color = AppTheme.colors.onBackground,
                    style = AppTheme.typography.title,
                )
                // AndroidView runs its factory only when the view is first created. The HTML text,
                // link listener, alignment and style are applied once then. A later recomposition
                // with a different textResId or callback does not reach the existing view.
                AndroidView(
                    factory = { context ->
                        HtmlTextView(context).apply {
                            setHtml(textResId)
                            // The listener type allows a null tag, but null tags are dropped here,
                            // so onPlaceholderLinkClick only ever receives non-null tags from this
                            // view.
                            setOnLinkClickListener { tag: HtmlTextView.Tag? -> if (tag != null) onPlaceholderLinkClick(tag) }
                            textAlignment = View.TEXT_ALIGNMENT_CENTER
                            setTextAppearance(R.style.HtmlText)
                        }
                    },
                    modifier = Modifier.padding(horizontal = AppTheme.dimens.spacing.medium),
                )
            }
        }

        // A retry button appears only when a retry callback is given. In RecordsListPlaceholder,
        // only the Failed branch passes one.
        if (onRetryClick != null) {
            // navigationBarsPadding keeps the button above the system navigation bar before the
            // extra bottom spacing is added.
            RetryButton(
                text = UiText.Res(R.string.retry).resolve(LocalContext.current),
                onClick = onRetryClick,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = AppTheme.dimens.spacing.extraLarge),
            )
        }
    }
}

/**
 * Chooses the placeholder's animation, title and text resources from the placeholder state.
 * Invisible renders nothing, which leaves the column below the filters empty.
 */
@Composable
fun RecordsListPlaceholder(
    placeholderState: ChargeHistoryUiState.Placeholder,
    onPlaceholderLinkClick: (HtmlTextView.Tag?) -> Unit,
    onPlaceholderRetryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (placeholderState) {
        // The Empty placeholder has no onRetryClick, so no retry button is shown for it.
        ChargeHistoryUiState.Placeholder.Empty -> {
            PlaceholderContent(
                animationResId = R.raw.history_empty,
                titleResId = R.string.history_empty_title,
                textResId = R.string.history_empty_text,
                onPlaceholderLinkClick = onPlaceholderLinkClick,
                modifier = modifier,
            )
        }
        ChargeHistoryUiState.Placeholder.Failed -> {
            PlaceholderContent(
                animationResId = R.raw.history_error,
                titleResId = R.string.history_error_title,
                textResId = R.string.history_error_button,
                onPlaceholderLinkClick = onPlaceholderLinkClick,
                modifier = modifier,
                onRetryClick = onPlaceholderRetryClick,
            )
        }
        ChargeHistoryUiState.Placeholder.Invisible -> {}
    }
}

/**
 * Wraps PrimaryButton and passes text, click handler and modifier through unchanged.
 */
@Composable
fun RetryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    PrimaryButton(text = text, onClick = onClick, modifier = modifier)
}

/**
 * The footer content for a known total. It has two children, the label row and the value text,
 * which TotalEnergyContent's SpaceBetween row pushes to opposite ends.
 */
@Composable
private fun SuccessfulTotalEnergyContent(
    isFiltered: Boolean,
    totalEnergy: Double,
    modifier: Modifier = Modifier,
) {
    // A filtered total uses the primary colour for both label and value. An unfiltered total uses
    // secondary.
    val color = if (isFiltered) AppTheme.colors.primary else AppTheme.colors.secondary
    // isFiltered is passed through, and no onClick is given, so the background is surfaceSelected
    // when filtered and surface otherwise.
    TotalEnergyContent(modifier, isFiltered = isFiltered) {
        // alignByBaseline on both texts keeps the body-style label and the caption-style filtered
        // marker on a shared text baseline, even though their font sizes differ.
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                text = stringResource(R.string.total_energy_label),
                modifier = Modifier
                    .alignByBaseline()
                    .padding(end = AppTheme.dimens.spacing.extraSmall),
                color = color,
                style = AppTheme.typography.body,
            )

            // The extra filtered marker is composed only when a filter is active.
            if (isFiltered) Text(
                text = stringResource(R.string.total_energy_filtered),
                modifier = Modifier.alignByBaseline(),
                color = AppTheme.colors.primary,
                style = AppTheme.typography.caption,
            )
        }

        // toVolume turns the raw total into the displayed string using the current context.
        Text(
            text = totalEnergy.toVolume(LocalContext.current),
            color = color,
            style = AppTheme.typography.body,
        )
    }
}

/**
 * The shared footer frame, which takes an optional click handler and a filtered flag for its
 * background.
 */
@Composable
private fun TotalEnergyContent(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    isFiltered: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    // A click handler takes precedence over the filtered flag. For example, onClick set with
    // isFiltered false gives surfaceClickable, and no onClick with isFiltered true gives
    // surfaceSelected.
    val backgroundColor = when {
        onClick != null -> AppTheme.colors.surfaceClickable
        isFiltered -> AppTheme.colors.surfaceSelected
        else -> AppTheme.colors.surface
    }
    // The background and click modifiers come before the inset padding, so both cover the
    // navigation bar area too. The height applies inside the padding, so with a 48dp navigation
    // bar the box is 120dp tall and its row is 72dp.
    Box(
        modifier
            .background(backgroundColor)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .height(72.dp),
    ) {
        // The content lambda runs in RowScope, so callers' children are spread edge to edge and
        // centred vertically.
        Row(
            Modifier
                .fillMaxSize()
                .padding(horizontal = AppTheme.dimens.spacing.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}

/**
 * Picks the footer variant from the total-energy state. The Success variant passes its filtered
 * flag and total on to SuccessfulTotalEnergyContent.
 */
@Composable
fun TotalEnergyFooterContainer(
    totalConsumedEnergyState: ChargeHistoryUiState.TotalEnergy,
    onFailedTotalConsumptionClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (totalConsumedEnergyState) {
        is ChargeHistoryUiState.TotalEnergy.Success -> SuccessfulTotalEnergyContent(
            isFiltered = totalConsumedEnergyState.filtered,
            totalEnergy = totalConsumedEnergyState.totalEnergy,
            modifier = modifier,
        )
        ChargeHistoryUiState.TotalEnergy.Loading -> FailedTotalEnergyFooterContent(
            onClick = onFailedTotalConsumptionClick,
            modifier = modifier,
        )
        ChargeHistoryUiState.TotalEnergy.Failed -> {}
    }
}

/**
 * Suspends until the snackbar is dismissed, times out or has its action tapped. The caller's
 * coroutine stays busy for that whole time.
 */
internal suspend fun showActionSnackbar(
    snackbarHostState: SnackbarHostState,
    onAction: () -> Unit,
    message: String,
    actionLabel: String,
) {
    // SnackbarDuration.Long keeps the download notice up longer than the short default, so there
    // is time to tap the action.
    val result = snackbarHostState.showSnackbar(
        message = message,
        actionLabel = actionLabel,
        duration = SnackbarDuration.Long,
    )
    // onAction runs only after the user taps the action. Dismissal or timeout does nothing, and an
    // empty actionLabel never triggers the callback.
    if (result == SnackbarResult.ActionPerformed && actionLabel.isNotEmpty()) {
        onAction()
    }
}

/**
 * A clickable footer that shows the failure text in the error colour. Passing onClick gives it the
 * surfaceClickable background.
 */
@Composable
private fun FailedTotalEnergyFooterContent(onClick: () -> Unit, modifier: Modifier = Modifier) {
    TotalEnergyContent(
        modifier = modifier,
        onClick = onClick,
        isFiltered = false,
    ) {
        Text(
            text = stringResource(R.string.total_energy_failed),
            color = AppTheme.colors.error,
        )
    }
}

/**
 * A horizontally scrolling row holding a date filter chip and a card filter chip, so long chip
 * labels can scroll instead of being cut off.
 */
@Composable
fun Filters(
    dateFilterState: ChargeHistoryUiState.DateFilter,
    onDateFilterClick: (startDate: LocalDate?, endDate: LocalDate?) -> Unit,
    cardFilterState: CardFilter,
    onCardFilterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only start padding is applied, so the scroll content reaches the end edge of the row.
    Row(
        modifier
            .padding(start = AppTheme.dimens.spacing.medium)
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A selected date chip sends its current range back through onDateFilterClick, so the
        // caller can start from it. The unselected chip sends two nulls.
        when (dateFilterState) {
            is ChargeHistoryUiState.DateFilter.Selected -> BaseButtonFilter(
                selected = true,
                icon = { Icon(painterResource(R.drawable.ic_calendar), contentDescription = null) },
                text = dateFilterState.description.asString(),
                onClick = { onDateFilterClick(dateFilterState.startDate, dateFilterState.endDate) },
            )
            ChargeHistoryUiState.DateFilter.None -> BaseButtonFilter(
                selected = false,
                icon = { Icon(painterResource(R.drawable.ic_calendar), contentDescription = null) },
                text = UiText.Res(R.string.filter_date).asString(),
                onClick = { onDateFilterClick(null, null) },
            )
        }

        // This spacer adds a fixed small gap between the date chip and the card chip.
        Spacer(Modifier.width(AppTheme.dimens.spacing.extraSmall))

        // The card chip always shows cardNumberInfo. Its highlight comes only from
        // isFilterEnabled, and its click does not pass any values.
        BaseButtonFilter(
            selected = cardFilterState.isFilterEnabled,
            icon = { Icon(painterResource(R.drawable.ic_card), contentDescription = null) },
            text = cardFilterState.cardNumberInfo.asString(),
            onClick = onCardFilterClick,
        )
    }
}
