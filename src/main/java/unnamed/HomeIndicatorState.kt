package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The charger home's status pill ([HomeIndicator]): a spinner until the charger's state is known,
 * then a status dot in [Loaded.color] (a ring when [Loaded.outlined]) with the state's label, and
 * an optional trailing chip ([Loaded.extra]).
 */
sealed interface HomeIndicatorState {

    data object Loading : HomeIndicatorState

    data class Loaded(
        val text: UiText,
        val color: IndicatorColor,
        val outlined: Boolean,
        val extra: Extra? = null,
    ) : HomeIndicatorState {

        data class Extra(
            val text: UiText,
            val background: IndicatorColor,
            val foreground: IndicatorColor,
            @DrawableRes val icon: Int? = null,
        )
    }
}

/** The pill's colours by what they tell: the charger can charge, charges, is out of reach, or faulted. */
enum class IndicatorColor { Available, Charging, Offline, Fault }

/** The theme's colour of [color]; each reads apart from the pill's background. */
@Composable
internal fun AppTheme.colorOf(color: IndicatorColor): Color = when (color) {
    IndicatorColor.Available -> colors.highlight
    IndicatorColor.Charging -> colors.warning
    IndicatorColor.Offline -> colors.neutral
    IndicatorColor.Fault -> colors.error
}
