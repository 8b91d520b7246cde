/*
 * Holds three reusable composable lambdas: previous-day and next-day icons, and a DatePicker
 * preview seeded with a fixed ChartDatePoint.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.DatePicker

object DatePickerComposables {
    /**
     * A null content description leaves the icon without a spoken label for accessibility
     * services.
     */
    val datePickerLambda1: @Composable () -> Unit = {
        Icon(painterResource(previousDayIcon), null)
    }

    val datePickerLambda2: @Composable () -> Unit = {
        Icon(painterResource(nextDayIcon), null)
    }

    /**
     * The state is built fresh on each composition, so the picker always shows the same label with
     * only the AddDay action.
     */
    val datePickerLambda3: @Composable () -> Unit = {
        DatePicker(
            state = ChartDatePoint(
                UiText.PlainText("1th of April"),
                setOf(ChartDatePoint.Action.AddDay),
            ),
            onDismiss = { onDismiss() },
            onConfirm = { onConfirm() },
            modifier = Modifier.background(
                AppTheme.colors.background
            ),
        )
    }

    /**
     * Both handlers are empty, so the callbacks passed to the picker run no code.
     */
    private fun onDismiss() {}

    private fun onConfirm() {}
}
