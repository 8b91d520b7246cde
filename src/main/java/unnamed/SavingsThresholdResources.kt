/*
 * Maps each Threshold to fixed drawable and string resource ids. The when is an expression with no
 * else, so adding a Threshold value will not compile until it gets an entry here.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The texts and the graph the savings threshold screen shows for each [Threshold].
 */
object SavingsMapper {

    /**
     * Holds raw resource ids that the caller resolves. The title reuses the savings mode names,
     * while the label and description are specific to the threshold.
     */
    data class ThresholdResources(
        @DrawableRes val image: Int,
        @StringRes val title: Int,
        @StringRes val label: Int,
        @StringRes val description: Int,
    )

    fun toResources(threshold: Threshold): ThresholdResources = when (threshold) {
        Threshold.Flexible -> ThresholdResources(
            image = R.drawable.savings_graph_flexible,
            title = R.string.savings_mode_flexible,
            label = R.string.savings_threshold_flexible_label,
            description = R.string.savings_threshold_flexible_description,
        )
        /**
         * The threshold names differ from the resources they use: Save takes the savings mode
         * title, and SavePlus takes the savings-plus one.
         */
        Threshold.Save -> ThresholdResources(
            image = R.drawable.savings_graph_save,
            title = R.string.savings_mode_savings,
            label = R.string.savings_threshold_save_label,
            description = R.string.savings_threshold_save_description,
        )
        Threshold.SavePlus -> ThresholdResources(
            image = R.drawable.savings_graph_save_plus,
            title = R.string.savings_mode_savings_plus,
            label = R.string.savings_threshold_save_plus_label,
            description = R.string.savings_threshold_save_plus_description,
        )
    }
}
