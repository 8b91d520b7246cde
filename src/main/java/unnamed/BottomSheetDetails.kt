/*
 * Renders a bottom sheet's details as a scrolling list of rows, then an optional inline feedback
 * notification below that list. Each TextDetail becomes one row: DetailProperty draws its icon and
 * label on the left, and DetailValue draws its value pieces on the right. ItemsDivider separates
 * the rows, and a spacer follows the last row. The notification's buttons start coroutines in a
 * scope tied to this composition, because the hide callback is a suspend function and click
 * handlers are not.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import unnamed.BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail
import unnamed.BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.Exists
import unnamed.BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.Exists.SurveyType
import unnamed.BottomSheetContainer.BottomSheetDetails.Exist.TextDetail

/**
 * The list and the notification are emitted side by side into the caller's layout, and the
 * modifier applies only to the LazyColumn.
 */
@Composable
fun BottomSheetDetailsContent(
    textDetails: List<TextDetail>,
    feedbackTool: FeedbackToolDetail,
    onFeedBackToolSignUpClick: (String) -> Unit,
    onFeedBackToolHideClick: suspend (SurveyType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Coroutines launched here are cancelled when this composable leaves composition, and
    // EmptyCoroutineContext adds no further context elements.
    val scope = rememberCoroutineScope(getContext = { EmptyCoroutineContext })
    val lazyListState = rememberLazyListState()
    LazyColumn(
        modifier = modifier
            .padding(top = AppTheme.dimens.spacings.medium)
            .fillMaxWidth()
            .wrapContentHeight(),
        state = lazyListState
    ) {
        // The index decides what follows each row: with three details, rows 0 and 1 get a divider
        // and row 2 gets the bottom spacer. An empty list emits neither.
        itemsIndexed(textDetails) { index, detail ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppTheme.dimens.spacings.extraSmall),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight makes the label take all width the values leave free, so the values
                // keep their natural width at the right edge and a long label is ellipsized
                // instead.
                DetailProperty(
                    iconRes = detail.icon,
                    text = detail.text,
                    modifier = Modifier.weight(1f)
                )
                DetailValue(
                    valueComponents = detail.valueComponents
                )
            }
            if (index < textDetails.size - 1) {
                ItemsDivider()
            }
            if (index == textDetails.size - 1) {
                Spacer(modifier = Modifier.height(AppTheme.dimens.spacings.medium))
            }
        }
    }
    // The notification appears below the list only for FeedbackToolDetail.Exists, and the smart
    // cast gives access to its title and actions.
    if (feedbackTool is Exists) {
        val notificationAction = feedbackTool
        val notificationTitle = notificationAction.title
        BottomSheetInlineNotification(
            message = notificationAction.body,
            actions = listOf(
                InlineNotificationAction(
                    text = notificationAction.actionHideButtonName
                ) {
                    // Hiding only dismisses the survey of this type through the suspend callback.
                    scope.launch {
                        onFeedBackToolHideClick(feedbackTool.type)
                    }
                },
                InlineNotificationAction(
                    text = notificationAction.actionOpenSurveyName
                ) {
                    // Both calls run in order inside one coroutine, so the hide callback starts
                    // only after the sign-up callback has returned with the survey link.
                    scope.launch {
                        onFeedBackToolSignUpClick(feedbackTool.surveyLink)
                        onFeedBackToolHideClick(feedbackTool.type)
                    }
                }
            ),
            title = notificationTitle
        )
        // Keeps a fixed gap under the notification, and it is emitted only when the notification
        // is.
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun DetailProperty(
    @DrawableRes iconRes: Int,
    text: UiText,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description makes accessibility services skip the icon, leaving the label
        // text to describe the row.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(AppTheme.dimens.spacings.medium))
        Text(
            text = text.asString(LocalContext.current),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun DetailValue(valueComponents: List<UiText>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .padding(start = AppTheme.dimens.spacings.small),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Colours alternate by position: components 0 and 2 use the primary text colour, and
        // components 1 and 3 use the secondary one.
        valueComponents.forEachIndexed { index, value ->
            Text(
                text = value.asString(LocalContext.current),
                color = if (index % 2 == 0)
                    AppTheme.colors.textPrimary
                else
                    AppTheme.colors.textSecondary,
                maxLines = 1,
                style = AppTheme.typography.bodyMedium
            )
            // Spacing goes only between components, so three components get two gaps and a single
            // component gets none.
            if (index != valueComponents.size - 1)
                Spacer(
                    modifier = Modifier.width(AppTheme.dimens.spacings.small)
                )
        }
    }
}

@Composable
private fun ItemsDivider(modifier: Modifier = Modifier) {
    // Colour and thickness come from app resources, so every row separator in the list looks the
    // same.
    Divider(
        modifier = modifier,
        color = colorResource(R.color.border_light),
        thickness = dimensionResource(R.dimen.divider_thickness)
    )
}
