/*
 * Draws a wizard's progress as a row of animated dots joined by short lines and places it as the
 * title of a Material 3 top app bar. Each step gets a dot whose color, radius and fill animate
 * over 500 ms when the current step changes. The current step and earlier steps are filled, and
 * later steps are outlined. WizardTopBar shows a close icon on step 1 and a back arrow from step 2
 * on. Its second overload sends both icons to one callback and adds a forward button after the
 * caller's content. Steps are numbered from 1.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * @params
 * currentStep -> Текущий шаг
 * stepCount -> Общее количество шагов
 */

@Composable
private fun StepIndicator(
    currentStep: Int,
    stepCount: Int,
    modifier: Modifier = Modifier
) {
    // Sizes are converted from dp to pixels with the density read here. Because remember has no
    // key, the pixel values are kept across recompositions of this call.
    val density = LocalDensity.current
    val dotSize by remember { mutableFloatStateOf(3.dp.toPx(density)) }
    val selectedDotSize by remember { mutableFloatStateOf(4.dp.toPx(density)) }
    val lineWidth by remember { mutableFloatStateOf(6.dp.toPx(density)) }
    val strokeWidth by remember { mutableFloatStateOf(2.dp.toPx(density)) }


    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Steps run from 1 to stepCount inclusive, so a stepCount of 0 or less draws nothing. Each
        // step emits a 4 dp gap (except on step 1), the dot, another 4 dp gap and, except after
        // the last step, a 24 dp connector line.
        for (step in 1..stepCount) {
            // The current step and every earlier step target the primary color, and later steps
            // target the outline color.
            val dotColor = animateColorAsState(
                targetValue = when {
                    step == currentStep -> AppTheme.colors.primary
                    step < currentStep -> AppTheme.colors.primary
                    else -> AppTheme.colors.outline
                },
                animationSpec = tween(durationMillis = 500),
                label = "colorAnimation"
            )

            // The connector after step s turns primary only when s < currentStep. So the line
            // leading into the current dot is primary, and the line leaving it stays in the
            // outline color.
            val lineColor = animateColorAsState(
                targetValue =
                    if (step < currentStep) {
                        AppTheme.colors.primary
                    } else {
                        AppTheme.colors.outline
                    },
                animationSpec = tween(durationMillis = 500),
                label = "colorAnimation"
            )

            // The radius is in pixels: lineWidth (6 dp) for the current step, 4 dp for earlier
            // steps and 3 dp for later ones. At a density of 2 the current dot has a radius of 12
            // px and a diameter of 24 px.
            val radius = animateFloatAsState(
                targetValue = when {
                    step == currentStep -> lineWidth
                    step < currentStep -> selectedDotSize
                    else -> dotSize
                },
                animationSpec = tween(durationMillis = 500),
                label = "radiusAnimation"
            )

            if (step > 1) {
                Spacer(modifier = Modifier.width(4.dp))
            }

            // The Spacer is exactly one dot diameter wide and 24 dp high. The circle is centered
            // at x = radius and half the height, so it touches both side edges. Reading
            // radius.value here makes the width follow the animation.
            Spacer(
                modifier = Modifier.size(pxToDp(radius.value * 2), 24.dp)
                    .drawWithCache {
                        onDrawBehind {
                            drawCircle(
                                color = dotColor.value,
                                radius = radius.value,
                                center = Offset(
                                    radius.value.toFloat(),
                                    0 * radius.value.toFloat() + this.size.height / 2
                                ),
                                style = if (step <= currentStep){
                                    // Filled for the current and earlier steps; later steps get a
                                    // 2 dp outline stroke instead.
                                    Fill
                                } else {
                                    Stroke(width = strokeWidth)
                                }
                            )
                        }
                    }
            )

            Spacer(modifier = Modifier.width(4.dp))

            if (step < stepCount) {
                Spacer(modifier = Modifier
                    .size(24.dp, 24.dp)
                    .drawWithCache {
                        onDrawBehind {
                            drawLine(
                                color = lineColor.value,
                                start = Offset(x = 0f, y = size.height / 2),
                                end = Offset(x = size.width, y = size.height / 2),
                                strokeWidth = strokeWidth
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * The step indicator becomes the title. currentStep > 1 decides the navigation icon: step 1 offers
 * close (onClose), and any later step offers back (onBack). Neither icon has a content
 * description, and the bar uses the theme's surface color.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WizardTopBar(
    currentStep: Int,
    stepCount: Int,
    onBack: () -> Unit,
    onClose: () -> Unit,
    actions: @Composable (RowScope.() -> Unit) = {}
) {
    TopAppBar(
        title = {
            StepIndicator(
                currentStep = currentStep,
                stepCount = stepCount
            )
        },
        navigationIcon = {
            if (currentStep > 1) {
                IconButton(onClick = onBack) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            } else {
                IconButton(onClick = onClose) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppTheme.colors.surface,
        )
    )
}

/** Shows the step dots of [currentStep] out of [stepCount] on their own. */
@Composable
fun showStepIndicator(currentStep: Int, stepCount: Int) {
    StepIndicator(currentStep = currentStep, stepCount = stepCount)
}

/**
 * [WizardTopBar] at step [stepCount] of [maxSteps], with [content] and a forward button that calls
 * [onNextClick] among its actions; back (or close on the first step) calls [onBackClick].
 */
@Composable
fun WizardTopBar(
    stepCount: Int,
    maxSteps: Int,
    onBackClick: () -> Unit,
    onNextClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // onBackClick is passed as both onBack and onClose, so the navigation icon calls it on every
    // step. The actions row holds the caller's content inside a Box, followed by the forward
    // button.
    WizardTopBar(
        currentStep = stepCount,
        stepCount = maxSteps,
        onBack = onBackClick,
        onClose = onBackClick,
        actions = {
            Box(content = content)
            IconButton(onClick = onNextClick) {
                Icon(imageVector = Icons.Filled.ArrowForward, contentDescription = null)
            }
        }
    )
}

/**
 * Reads LocalDensity, so it can only be called from a composable. For example, 24 px at density 2
 * gives 12 dp.
 */
@Composable
private fun pxToDp(px: Float): Dp {
    return with(LocalDensity.current) { px.toDp() }
}

/**
 * A non-composable counterpart used for the remembered sizes, converting with an explicit Density.
 * For example, 3 dp at density 2 gives 6 px.
 */
private fun Dp.toPx(density: Density): Float = with(density) { this@toPx.toPx() }
