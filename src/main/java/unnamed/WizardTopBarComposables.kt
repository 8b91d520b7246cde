/*
 * Holds ready-made composable lambdas for filling a wizard top bar: empty content, two tinted
 * icons, a step counter with next and previous buttons, an icon button and a full top bar with
 * fixed step values.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object WizardTopBarComposables {
    /**
     * Empty box content for top bar slots that should show nothing.
     */
    val topBarEmptyContent: (@Composable BoxScope.() -> Unit) = { }

    val iconContent: (@Composable () -> Unit) = {
        Icon(
            painter = painterResource(Drawables.ic_mountain),
            contentDescription = null,
            tint = AppTheme.colors.iconTint
        )
    }

    val secondIconContent: (@Composable () -> Unit) = {
        Icon(
            painter = painterResource(Drawables.ic_sun),
            contentDescription = null,
            tint = AppTheme.colors.iconTint
        )
    }

    /**
     * Keeps the current step in remembered state starting at 1, so it survives recomposition; the
     * buttons move it within 1 to 4 and the indicator redraws with each change.
     */
    val stepperContent: (@Composable () -> Unit) = {
        var stepCount by remember { mutableIntStateOf(1) }
        val maxSteps by remember { mutableIntStateOf(4) }
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(48.dp))

            // Increments only below the maximum, so 3 becomes 4 and later clicks leave it at 4.
            primaryButton(
                onClick = {
                    if (stepCount < maxSteps) stepCount++
                },
                text = "Next step"
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Shows the current step out of four.
            showStepIndicator(stepCount, 4)

            Spacer(modifier = Modifier.height(24.dp))

            // At step 1 the click leaves the count at 1; above it the count drops by one.
            primaryButton(
                onClick = {
                    if (stepCount > 1) stepCount-- else stepCount = 1
                },
                text = "Previous step"
            )
        }
    }

    /**
     * An icon button with no click action that draws the untinted sun icon from textContent.
     */
    val buttonContent: (@Composable BoxScope.() -> Unit) = {
        IconButton(
            onClick = { },
            content = textContent
        )
    }

    val textContent: (@Composable () -> Unit) = {
        Icon(
            painter = painterResource(Drawables.ic_sun),
            contentDescription = null
        )
    }

    /**
     * Shows the top bar at step 2 of 4 with no-op back and next handlers and the icon button as
     * its content.
     */
    val actionButtonsContent: (@Composable () -> Unit) = {
        WizardTopBar(
            stepCount = 2,
            maxSteps = 4,
            onBackClick = { },
            onNextClick = { },
            content = buttonContent
        )
    }
}
