/*
 * Renders a scrollable charge-record history grouped into month sections, with pull-to-refresh and
 * paging as the user nears the end. HistoryList buckets the records by month of creation. Each
 * month gets a sticky MonthHeader followed by RecordItem rows and dividers. A derived visibility
 * flag is passed into FetchNextPage, which calls the paging callback when the last laid-out item
 * becomes visible while fewer items exist than the expected total. Pull-to-refresh toggles a local
 * refreshing flag around the caller's refresh callback and draws the indicator over the list.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.ChargeAtHomeChargeRecordState
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GeoLocation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private val sampleRecord = ChargeAtHomeChargeRecordState(
    "test",
    Date(),
    Date(),
    Date(),
    "duration",
    "durationForDetails",
    "5000.0",
    "123.4",
    "",
    "",
    "",
    GeoLocation(0.0, 0.0),
    false,
    ChipStyleIds.recordIcon,
)

/**
 * Shows one record as an icon beside two rows: duration and consumption on top, start date and
 * start time below. The icon and every text use the recordColor resource, so a faulted record is
 * tinted as a whole.
 */
@Composable
fun RecordItem(
    record: ChargeAtHomeChargeRecordState,
    onClickRecord: (ChargeAtHomeChargeRecordState) -> Unit,
    recordColor: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClickRecord(record) }
            .padding(
                PaddingValues(
                    horizontal = dimensionResource(Dimens.small),
                    vertical = dimensionResource(Dimens.small),
                ),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(record.iconResId),
            contentDescription = null,
            modifier = modifier.padding(end = dimensionResource(Dimens.small)),
            tint = colorResource(recordColor),
        )
        Column(modifier = modifier) {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(Dimens.rowSpacing)),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = record.duration,
                    color = colorResource(recordColor),
                    style = AppTheme.typography.recordValue,
                )
                // With an empty consumption only the duration Text remains, and SpaceBetween
                // leaves it at the start of the row.
                if (record.consumption.isNotEmpty()) {
                    Text(
                        text = record.consumption,
                        color = colorResource(recordColor),
                        style = AppTheme.typography.recordValue,
                    )
                }
            }
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = formatStartDate(record.startDate, LocalContext.current),
                    color = colorResource(recordColor),
                    style = AppTheme.typography.recordDetail,
                )
                Text(
                    text = formatStartTime(record.startDate, LocalContext.current),
                    color = colorResource(recordColor),
                    style = AppTheme.typography.recordDetail,
                )
            }
        }
    }
}

/**
 * Inset on both sides to separate records within one month; MonthsDivider spans the full width
 * between months.
 */
@Composable
fun RecordsDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier.padding(
            start = dimensionResource(Dimens.dividerPadding),
            end = dimensionResource(Dimens.dividerPadding),
        ),
        color = colorResource(id = ColorUtils.dividerColor),
        thickness = dimensionResource(Dimens.dividerThickness),
    )
}

@Composable
fun MonthsDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        color = colorResource(id = ColorUtils.dividerColor),
        thickness = dimensionResource(Dimens.dividerThickness),
    )
}

/**
 * The white background keeps rows that scroll under the sticky header from showing through it.
 */
@Composable
fun MonthHeader(month: String, modifier: Modifier = Modifier) {
    Text(
        text = month,
        modifier = modifier
            .background(Color.White)
            .padding(
                PaddingValues(
                    start = dimensionResource(Dimens.headerStart),
                    top = dimensionResource(Dimens.small),
                    end = dimensionResource(Dimens.small),
                    bottom = dimensionResource(Dimens.headerBottom),
                ),
            )
            .fillMaxSize(),
        style = AppTheme.typography.monthHeader,
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RecordsPullRefreshIndicator(
    refreshing: Boolean,
    pullRefreshState: PullRefreshState,
    modifier: Modifier,
) {
    PullRefreshIndicator(
        refreshing = refreshing,
        state = pullRefreshState,
        modifier = modifier,
        contentColor = colorResource(id = ColorUtils.indicatorColor),
    )
}

/**
 * The effect is keyed on the flag, so it restarts only when the flag changes. It fires once on
 * each switch to true, or on first composition if already true. It does not fire again until the
 * flag drops to false and rises again.
 */
@Composable
fun FetchNextPage(isLastItemVisible: Boolean, onFetchNextPage: () -> Unit) {
    LaunchedEffect(isLastItemVisible) {
        if (isLastItemVisible) {
            onFetchNextPage()
        }
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun HistoryList(
    records: List<ChargeAtHomeChargeRecordState>,
    lastRecordId: String?,
    totalCount: Int,
    onPullToRefresh: () -> Unit,
    onFetchNextPage: () -> Unit,
    onRecordClick: (ChargeAtHomeChargeRecordState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // buildMap keeps insertion order, so months appear in the order their first record occurs in
    // records; nothing is sorted here. The map is rebuilt on every recomposition. The same string
    // serves as map key and header text.
    val groupedRecords = buildMap<String, MutableList<ChargeAtHomeChargeRecordState>> {
        records.forEach {
            val key = formatMonthKey(it.createdAtDate)
            getOrPut(key) { mutableListOf() }.add(it)
        }
    }

    val scope = rememberCoroutineScope()
    var refreshing by remember { mutableStateOf(false) }

    // refreshing is set before and cleared after onPullToRefresh inside one launched coroutine.
    // Because the callback is a plain function, refreshing is cleared as soon as it returns.
    fun refresh(): Job = scope.launch {
        refreshing = true
        onPullToRefresh()
        refreshing = false
    }

    // The state calls refresh when the user releases a pull past the threshold, and reads
    // refreshing to keep or hide the indicator.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = ::refresh,
    )

    val listState = rememberLazyListState()
    // Month headers are laid out as items too, so they are added to the expected count.
    val expectedItemCount = totalCount + groupedRecords.size
    // Keyed on the expected count so the derived state is rebuilt when it changes. derivedStateOf lets
    // scrolling recompose here only when the Boolean flips.
    val islastItemVisible: Boolean by remember(expectedItemCount) {
        derivedStateOf { isLastItemVisible(listState, expectedItemCount) }
    }

    // Fetch next chunk if last item reached
    FetchNextPage(islastItemVisible, onFetchNextPage)

    // pullRefresh on the Box receives the nested-scroll overscroll of the LazyColumn inside it.
    Box(modifier = modifier.pullRefresh(pullRefreshState)) {
        LazyColumn(
            state = listState,
        ) {
            groupedRecords.forEach { (month, recordsOfMonth) ->
                stickyHeader {
                    MonthHeader(month)
                }
                // Keys are record ids and must be unique across the whole list, not just within a
                // month, because Compose rejects duplicate keys in one LazyColumn.
                itemsIndexed(
                    items = recordsOfMonth,
                    key = { index, item -> item.id },
                    contentType = { index, item -> null },
                ) { index, record ->
                    RecordItem(record, onClickRecord = onRecordClick, recordColor = recordColorRes(record))
                    // The last record of a month gets a full-width MonthsDivider, unless it is
                    // lastRecordId, which gets no divider. Every other record gets the inset
                    // RecordsDivider.
                    when (index) {
                        recordsOfMonth.lastIndex ->
                            if (record.id != lastRecordId) MonthsDivider()
                        else -> RecordsDivider()
                    }
                }
            }
        }
        // Declared after the LazyColumn so it draws on top, centred at the top edge.
        RecordsPullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

/**
 * Produces the full month name and four-digit year in the default locale, then uppercased.
 * Grouping uses createdAtDate, while the rows display startDate.
 */
private fun formatMonthKey(createdAt: Date): String {
    val format = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    return format.format(createdAt).toString().uppercase()
}

/**
 * Chooses the colour resource for the icon and texts: faulted sessions use faultedRecord, all
 * others use defaultRecord.
 */
private fun recordColorRes(record: ChargeAtHomeChargeRecordState): Int {
    return if (record.sessionFaulted) ColorUtils.faultedRecord else ColorUtils.defaultRecord
}

/**
 * Both conditions must hold: more items are expected than are laid out, and the final laid-out
 * item is visible. For example, with 50 records over 3 months, 53 items are expected. If 20 loaded
 * records span 2 months, there are 22 items, and seeing index 21 yields true. Once all 53 are laid
 * out, 53 < 53 fails and paging stops.
 */
private fun isLastItemVisible(listState: LazyListState, totalCount: Int): Boolean {
    return listState.layoutInfo.totalItemsCount < totalCount && listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == listState.layoutInfo.totalItemsCount - 1
}
