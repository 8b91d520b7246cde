/*
 * Builds the history screen body from one uiState snapshot fixed at construction, so new state
 * needs a new instance. Inside a full-size Box come, in order, the total-energy content, a column
 * of filters above the history list, and, while loading, a centered progress indicator. Later Box
 * children draw over earlier ones. Each callback goes straight to the child that fires it.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.ChargeAtHomeChargeRecordState
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.time.LocalDate

class HistoryContentLambda(
    private val uiState: ChargeHistoryUiState,
    private val onTagClick: (HtmlTextView.Tag) -> Unit,
    private val onExportClick: () -> Unit,
    private val onDateRangeChanged: (LocalDate, LocalDate) -> Unit,
    private val onRetry: () -> Unit,
    private val onFetchNextPage: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onRecordClick: (ChargeAtHomeChargeRecordState) -> Unit
) {
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Reads energySummary, while the list inset below checks totalEnergy; these are two
            // separate fields.
            totalEnergyContentUpdate(
                totalEnergy = uiState.energySummary,
                onTagClick = onTagClick,
                onExportClick = onExportClick
            )

            Column(modifier = Modifier.fillMaxSize()) {
                filters(
                    dateFilter = uiState.dateFilter,
                    onDateRangeChanged = onDateRangeChanged,
                    cardFilter = uiState.cardFilter,
                    onRetry = onRetry
                )

                // 历史记录列表
                historyList(
                    records = uiState.history.records,
                    placeholder = uiState.history.placeholder,
                    totalCount = uiState.history.totalCount,
                    onFetchNextPage = onFetchNextPage,
                    onRefresh = onRefresh,
                    onRecordClick = onRecordClick,
                    modifier = Modifier.padding(contentPadding).then(
                        if (uiState.totalEnergy is ChargeHistoryUiState.TotalEnergy.Unavailable) {
                            // Only when totalEnergy is Unavailable does the list add
                            // navigation-bar insets after contentPadding.
                            Modifier.windowInsetsPadding(WindowInsets.navigationBars)
                        } else {
                            // A bare Modifier is the empty modifier, so then() leaves the padded
                            // chain unchanged.
                            Modifier
                        }
                    )
                )
            }

            // 加载指示器
            if (uiState.isLoadingIndicatorVisible) {
                // Declared last in the Box, so it is drawn over the filters and the list.
                LargeProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}
