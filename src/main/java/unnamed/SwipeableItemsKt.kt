/*
 * Shows a swipeable pager of charger items for one charger, with the current item's name above it,
 * a dot indicator and back/forward arrows. SwipeableItems gets a view model from Koin, collects
 * its item list for the given charger id and hands it to SwipeableItemsInternal. That function
 * owns the single PagerState, which the illustration pager, dot indicator and arrows all read and
 * drive, so a swipe or an arrow tap updates every part together. Each page change is reported
 * through onPageChanged.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import kotlin.math.abs
import androidx.compose.ui.text.Placeholder

@Composable
fun SwipeableItems(chargerId: String, onPageChanged: suspend (Int) -> Unit, modifier: Modifier = Modifier) {
    // The view model comes from Koin, so its scope and lifetime follow Koin's Compose integration
    // rather than this composable.
    val viewModel = koinViewModel<SwipeableItemsViewModel>()
    // Invoking the view model with the charger id yields a flow that is collected with lifecycle
    // awareness. Until the first emission the list is empty, so the UI starts with zero pages and
    // the placeholder name.
    val chargerNameVisitor by viewModel(ChargerId(chargerId)).collectAsStateWithLifecycle(initialValue = emptyList())
    SwipeableItemsInternal(chargerNameVisitor, onPageChanged, modifier)
}

@Composable
fun SwipeableItemsInternal(
    items: List<ChargerItem>,
    onPageChanged: suspend (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The page count is read through a lambda from items.size, so an empty list gives a pager with
    // no pages.
    val pagerState = rememberPagerState(pageCount = { items.size })

    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page once at start and again on each change.
        // collectLatest cancels an unfinished onPageChanged call when a newer page arrives.
        snapshotFlow { pagerState.currentPage }.collectLatest { page ->
            onPageChanged(page)
        }
    }

    // -1 when there is no previous page
    val previousIndex by remember(pagerState) {
        derivedStateOf {
            // Example: page 3 gives 2, and page 0 gives -1, which hides the back arrow.
            if (pagerState.currentPage > 0) {
                pagerState.currentPage - 1
            } else {
                -1
            }
        }
    }

    // -1 when there is no next page
    val nextIndex by remember(pagerState) {
        derivedStateOf {
            // Example: with 4 pages, page 3 gives -1. With no pages the check 0 < -1 fails, so the
            // forward arrow stays hidden.
            if (pagerState.currentPage < pagerState.pageCount - 1) {
                pagerState.currentPage + 1
            } else {
                -1
            }
        }
    }

    val currentItem by remember(pagerState, items) {
        // getOrNull covers an empty list or a current page past the end of a shorter list, and
        // shows the placeholder instead of throwing.
        derivedStateOf { items.getOrNull(pagerState.currentPage) ?: ChargerItem.Placeholder }
    }

    Column(
        modifier = modifier
            .padding(vertical = AppTheme.dimens.spacing.contentPadding)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The dots appear only when there are at least two items. One or zero items show only the
        // spacer.
        if (items.size > 1) {
            PagerIndicator(
                pagerState = pagerState
            )
        }
        Spacer(
            modifier = Modifier.height(AppTheme.dimens.spacing.itemSpacing)
        )
        // The when covers Loaded and Placeholder. Only a loaded item shows an animated name, and
        // anything else shows a 64×16 dp loading bar.
        when (val item = currentItem) {
            is ChargerItem.Loaded -> {
                ItemName(
                    name = item.name,
                    modifier = Modifier.padding(horizontal = AppTheme.dimens.spacing.contentPadding)
                )
            }
            ChargerItem.Placeholder -> {
                LoadingPlaceholder(
                    modifier = Modifier.size(64.dp, 16.dp)
                )
            }
        }
        // The Box stacks the arrow row over the pager, so both share the same 144 dp band and the
        // arrows sit at its edges.
        Box(
            contentAlignment = Alignment.Center
        ) {
            IllustrationsPager(
                chargerNameVisitor = items,
                pagerState = pagerState,
                modifier = Modifier.height(144.dp)
            )
            PagerArrows(
                previousIndex = previousIndex,
                nextIndex = nextIndex,
                pagerState = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimens.spacing.contentPadding)
            )
        }
    }
}

/**
 * Renders one illustration per item in a pager driven by the shared state. Loaded pages show their
 * drawable, which dims as the page moves off center, and placeholders show a 72×96 dp loading
 * block.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun IllustrationsPager(
    chargerNameVisitor: List<ChargerItem>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
) {
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        pageContent = { page ->
            val item = chargerNameVisitor[page]
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Indexing straight into the list is within range because the page count is
                // items.size.
                when (item) {
                    is ChargerItem.Loaded -> Image(
                        painter = painterResource(item.imageRes),
                        contentDescription = null,
                        modifier = Modifier
                            .graphicsLayer {
                                // Pages fade out as they move away from the center
                                val pageOffset =
                                    abs(
                                        (pagerState.currentPage - page) + pagerState
                                            .currentPageOffsetFraction
                                    )

                                // The alpha runs from 0.5 to 1 as the page nears center. Example:
                                // current page 2 with fraction 0.4. Page 3 has offset |−1+0.4| =
                                // 0.6, so its alpha is 0.5+0.5×0.4 = 0.7. Page 2 has offset 0.4,
                                // so its alpha is 0.8. Any offset of 1 or more stays at 0.5.
                                alpha = lerp(
                                    start = 0.5f,
                                    stop = 1f,
                                    fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                )
                            }
                    )
                    is ChargerItem.Placeholder -> LoadingPlaceholder(
                        modifier = Modifier.size(72.dp, 96.dp)
                    )
                }
            }
        },
    )
}
/**
 * Draws back and forward arrows that animate the shared pager to the neighbouring page. An index
 * of -1 hides an arrow.
 */
@Composable
private fun PagerArrows(
    previousIndex: Int,
    nextIndex: Int,
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PagerArrow(
            visible = previousIndex != -1,
            iconRes = R.drawable.ic_arrow_back,
            onClick = {
                scope.launch {
                    // The click uses the index from the latest composition. It launches in the
                    // composition's scope, which cancels the 500 ms scroll if the arrows leave
                    // composition.
                    pagerState.animateScrollToPage(previousIndex, animationSpec = TweenSpec(durationMillis = 500))
                }
            }
        )
        PagerArrow(
            visible = nextIndex != -1,
            iconRes = R.drawable.ic_arrow_forward,
            onClick = {
                scope.launch {
                    pagerState.animateScrollToPage(nextIndex, animationSpec = TweenSpec(durationMillis = 500))
                }
            }
        )
    }
}

@Composable
private fun ItemName(
    name: UiText,
    modifier: Modifier = Modifier
) {
    // Cross-fades the text whenever a name that differs by equality arrives. The text is resolved
    // with the current context and cut to one ellipsized line.
    AnimatedContent(
        targetState = name,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "chargerNameAnimation",
        content = { targetName ->
            Text(
                text = targetName.asString(LocalContext.current),
                modifier = modifier,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body,
            )
        }
    )
}

@Composable
private fun PagerIndicator(pagerState: PagerState, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws one dot per page. The current page's dot is larger (10 dp against 8 dp) and uses
        // the primary colour.
        repeat(pagerState.pageCount) { iteration ->
            val color =
                if (pagerState.currentPage == iteration) AppTheme.colors.primary else AppTheme.colors.secondary
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(if (pagerState.currentPage == iteration) 10.dp else 8.dp)
            )
            // Spacers go only between dots. Three pages, for example, give three dots and two
            // spacers.
            if (iteration < pagerState.pageCount - 1) {
                Spacer(
                    modifier = Modifier.width(AppTheme.dimens.spacing.itemSpacing)
                )
            }
        }
    }
}

@Composable
private fun PagerArrow(visible: Boolean, @DrawableRes iconRes: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Only a visible arrow is clickable. A hidden one takes no taps.
    if (visible) {
        IconButton(
            onClick = onClick
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = AppTheme.colors.secondary
            )
        }
    } else {
        // A hidden arrow becomes a Spacer with the given modifier, which callers here leave at its
        // default, so it has no size. SpaceBetween still keeps the remaining arrow on its own
        // side.
        Spacer(modifier = modifier)
    }
}
