package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.charge_at_home.my_chargers.filters.card.CardFilterArgs
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.ChargeAtHomeHistoryDirections

/** Dimensions of the charger statistics' chart. */
object DimenIds {
    const val chartBarRadius = R.dimen.statistics_chart_bar_radius
    const val chartExtraTopOffset = R.dimen.statistics_chart_extra_top_offset
    const val chartExtraLeftOffset = R.dimen.statistics_chart_extra_left_offset
}

/** Dimensions of the monthly statistics' chart. */
object DimenResources {
    const val labelTextSize = R.dimen.chart_axis_label_size
}

/** Fonts of the charger statistics' chart. */
object FontIds {
    const val chartAxisFont = R.font.barlow_semibold
}

/** Fonts of the monthly statistics' chart. */
object FontResources {
    const val boldFont = R.font.barlow_semibold
}

/** Text styles of the charger statistics. */
object StyleIds {
    const val statisticsValue = R.style.TextAppearance_StatisticsValue
}

/** [text] in the text style [style], as the statistics show their values. */
fun toStyledValue(text: String, context: Context, @StyleRes style: Int): CharSequence =
    SpannableString(text).apply {
        setSpan(TextAppearanceSpan(context, style), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

/** A statistics number (the count of charging sessions) in the statistics' value style. */
fun toStyledNumber(text: String, context: Context): CharSequence =
    toStyledValue(text, context, StyleIds.statisticsValue)

/** Shows the drawable [resId] as the icon over an error state's illustration. */
fun ImageView.setIconResId(@DrawableRes resId: Int) {
    foreground = context.getDrawable(resId)
}

/**
 * The card filter chip above a statistics chart of the page [viewModel]: it shows [filterState]
 * and opens the card filter with the page's cards.
 */
@Composable
fun StatisticsGraph(viewModel: ChargeAtHomeGraphsStatisticFragment, filterState: CardFilter) {
    FilterRecordsChip(
        selected = filterState.isFilterEnabled,
        iconResId = R.drawable.ic_statistics_card_filter,
        name = filterState.cardNumberInfo.takeUnless { it == UiText.Empty } ?: UiText.ResourceLabel(R.string.cah_history_filter_card),
        onClick = {
            navigateSafely(
                viewModel.findNavController(),
                ChargeAtHomeHistoryDirections.toCardFilterDialog(
                    CardFilterArgs(viewModel.statisticsViewModel.rfidCardIds())
                )
            )
        },
    )
}
