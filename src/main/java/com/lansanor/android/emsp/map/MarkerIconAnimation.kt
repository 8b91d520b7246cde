package com.lansanor.android.emsp.map

import android.view.animation.OvershootInterpolator
import com.google.android.gms.maps.model.Marker
import kotlin.time.Duration.Companion.milliseconds
import unnamed.CoroutineContextHolder
import kotlinx.coroutines.delay
import unnamed.IconCaches
import unnamed.RoundingUtils

class MarkerIconAnimation(
    private val startValue: Float,
    private val endValue: Float,
    private val marker: Marker,
    private val mapFragment: MapFragment,
    private val iconResId: Int
) : suspend (CoroutineContextHolder) -> Unit {

    /**
     * Steps the icon scale from startValue towards endValue about every 16 ms. With equal values
     * the loop never runs and the icon is left as is.
     */
    override suspend operator fun invoke(scope: CoroutineContextHolder) {
        // Duration of the animation in milliseconds
        val duration = 300L
        val interpolator = OvershootInterpolator()

        val increment = 0.15f
        var currentValue = startValue
        // The direction is fixed once from the start and end values
        val increasing = startValue < endValue
        // Only measured frame time is counted, so progress follows wall-clock time including the
        // delay.
        var elapsed = 0L

        // Continue the animation until the end value is reached
        while (if (increasing) currentValue < endValue else currentValue > endValue) {
            // Calculate the interpolation progress (may overshoot 1f)
            val progress = interpolator.getInterpolation(elapsed.toFloat() / duration)

            // Update the marker icon size based on the interpolation progress
            currentValue = RoundingUtils.round(
                if (increasing) {
                    // Example: start 1.0, end 1.2, progress 0.5 gives 1.075. The overshoot can
                    // push progress past 1, and min/max clamp the value to endValue, which ends
                    // the loop.
                    Math.min(startValue + progress * increment, endValue)
                } else {
                    Math.max(startValue - progress * increment, endValue)
                },
                3
            )
            // Timing starts after the value is computed, so a frame covers the icon update plus
            // the delay.
            val frameStart = System.currentTimeMillis()

            // Set the new icon for the marker with the updated size
            try {
                marker.setIcon(
                    IconCaches.getScaledIconDescriptor(
                        mapFragment.requireContext(),
                        iconResId,
                        currentValue
                    )
                )
            } catch (e: Exception) {
                // Failures are ignored and the animation goes on
            }

            // Introduce a small delay between frames
            delay(16.milliseconds)

            // Add the time spent on this frame to the elapsed time
            elapsed += System.currentTimeMillis() - frameStart
        }

        return
    }
}
