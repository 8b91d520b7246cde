/*
 * Shows progress through five steps as five dots joined by four lines. setProgress clamps the
 * StepProgress number to 0..4 and passes it to updateSteps. updateSteps gives every dot a state:
 * Previous before the current index, Current at it and Next after it. applyStepState turns each
 * state into a drawable for the dot and a theme color for the line leading into that dot.
 * hideStepsFourAndFive only hides the last line and dot, and fromNumber converts raw integers into
 * StepProgress values.
 */
package com.lansanor.android.emsp.shared

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import unnamed.DrawableResources
import unnamed.FiveStepBinding
import unnamed.LayoutTransitions
import unnamed.Logger2
import unnamed.PairCardColors
import unnamed.resolveThemeAttribute

/**
 * This widget is a 5-step progress view.
 * Steps are marked by dots which are connected together with lines.
 */
class FiveStepProgressView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * number is the zero-based index of the current dot, and updateSteps switches on it directly.
     */
    enum class StepProgress(val number: Int) {
        ZERO(0),
        ONE(1),
        TWO(2),
        THREE(3),
        FOUR(4)
    }

    private enum class StepState {
        Current,
        Previous,
        Next
    }

    private val binding: FiveStepBinding =
        FiveStepBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each branch sets all five dots, so one call fully replaces whatever state was shown before.
     * The line paired with dot N is the one between dots N-1 and N, so stepNLine takes its color
     * from the state of dot N+1. For example, currentStep 2 makes dots 1 and 2 Previous, dot 3
     * Current and dots 4 and 5 Next. That leaves step1Line and step2Line in the active color and
     * step3Line and step4Line in the inactive color.
     */
    private fun updateSteps(currentStep: Int) {
        when (currentStep) {
            0 -> {
                // The first dot has no line leading into it, so null is passed and only its
                // drawable changes.
                applyStepState(
                    binding.step1Dot,
                    null,
                    StepState.Current
                )
                applyStepState(
                    binding.step2Dot,
                    binding.step1Line,
                    StepState.Next
                )
                applyStepState(
                    binding.step3Dot,
                    binding.step2Line,
                    StepState.Next
                )
                applyStepState(
                    binding.step4Dot,
                    binding.step3Line,
                    StepState.Next
                )
                applyStepState(
                    binding.step5Dot,
                    binding.step4Line,
                    StepState.Next
                )
            }

            1 -> {
                applyStepState(
                    binding.step1Dot,
                    null,
                    StepState.Previous
                )
                applyStepState(
                    binding.step2Dot,
                    binding.step1Line,
                    StepState.Current
                )
                applyStepState(
                    binding.step3Dot,
                    binding.step2Line,
                    StepState.Next
                )
                applyStepState(
                    binding.step4Dot,
                    binding.step3Line,
                    StepState.Next
                )
                applyStepState(
                    binding.step5Dot,
                    binding.step4Line,
                    StepState.Next
                )
            }

            2 -> {
                applyStepState(
                    binding.step1Dot,
                    null,
                    StepState.Previous
                )
                applyStepState(
                    binding.step2Dot,
                    binding.step1Line,
                    StepState.Previous
                )
                applyStepState(
                    binding.step3Dot,
                    binding.step2Line,
                    StepState.Current
                )
                applyStepState(
                    binding.step4Dot,
                    binding.step3Line,
                    StepState.Next
                )
                applyStepState(
                    binding.step5Dot,
                    binding.step4Line,
                    StepState.Next
                )
            }

            3 -> {
                applyStepState(
                    binding.step1Dot,
                    null,
                    StepState.Previous
                )
                applyStepState(
                    binding.step2Dot,
                    binding.step1Line,
                    StepState.Previous
                )
                applyStepState(
                    binding.step3Dot,
                    binding.step2Line,
                    StepState.Previous
                )
                applyStepState(
                    binding.step4Dot,
                    binding.step3Line,
                    StepState.Current
                )
                applyStepState(
                    binding.step5Dot,
                    binding.step4Line,
                    StepState.Next
                )
            }

            4 -> {
                applyStepState(
                    binding.step1Dot,
                    null,
                    StepState.Previous
                )
                applyStepState(
                    binding.step2Dot,
                    binding.step1Line,
                    StepState.Previous
                )
                applyStepState(
                    binding.step3Dot,
                    binding.step2Line,
                    StepState.Previous
                )
                applyStepState(
                    binding.step4Dot,
                    binding.step3Line,
                    StepState.Previous
                )
                applyStepState(
                    binding.step5Dot,
                    binding.step4Line,
                    StepState.Current
                )
            }

            else -> Logger2.e(this, "Invalid step", null)
        }
    }

    /**
     * Current and Previous both color the line with activeColor and differ only in the dot
     * drawable, while Next uses inactiveColor. The initial 0 for color is always overwritten
     * because every branch of the when assigns it. LayoutTransitions.begin is called on this view
     * before the line color and dot image are changed.
     */
    private fun applyStepState(dotView: AppCompatImageView, lineView: FrameLayout?, stepState: StepState) {
        // Theme attributes are resolved through a wrapper built from the view's context and that
        // context's current theme, and a new wrapper is made on every call.
        val contextThemeWrapper = ContextThemeWrapper(context, context.theme)
        var color: Int = 0
        @DrawableRes
        val drawableRes = when (stepState) {
            StepState.Current -> {
                color = contextThemeWrapper.resolveThemeAttribute(PairCardColors.activeColor)
                DrawableResources.stepCurrent
            }

            StepState.Next -> {
                color = contextThemeWrapper.resolveThemeAttribute(PairCardColors.inactiveColor)
                DrawableResources.stepNext
            }

            StepState.Previous -> {
                color = contextThemeWrapper.resolveThemeAttribute(PairCardColors.activeColor)
                DrawableResources.stepPrevious
            }
        }

        LayoutTransitions.begin(this)
        lineView?.setBackgroundColor(color)
        dotView.setImageResource(drawableRes)
    }

    /**
     * updateSteps still applies states to the hidden line and dot. Nothing in this class makes
     * them visible again.
     */
    fun hideStepsFourAndFive() {
        binding.step4Line.visibility = View.GONE
        binding.step5Dot.visibility = View.GONE
    }

    fun setProgress(progress: StepProgress) {
        // Any value outside 0..4 would be clamped to the nearest end, reported, and the clamped
        // value used.
        val correctProgressValue = progress.number.coerceIn(0..4)

        if (progress.number != correctProgressValue) {
            Logger2.reportError(this, "Invalid values for progress: $progress", Throwable())
        }

        updateSteps(correctProgressValue)
    }

    companion object {
        /**
         * Values 0 to 3 map to their matching constants, and every other value falls to FOUR, e.g.
         * 7 or -1 both give FOUR.
         */
        fun fromNumber(progress: Int): StepProgress = when (progress) {
            0 -> StepProgress.ZERO
            1 -> StepProgress.ONE
            2 -> StepProgress.TWO
            3 -> StepProgress.THREE
            else -> StepProgress.FOUR
        }
    }
}
