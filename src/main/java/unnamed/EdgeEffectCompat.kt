/*
 * Routes EdgeEffect work by API level. On S and later, it delegates to EdgeEffectApi31 or to the
 * platform's own absorb and release calls. On earlier versions, it creates a ThresholdEdgeEffect,
 * uses the older pull call and reports no stretch distance.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.widget.EdgeEffect

internal object EdgeEffectCompat {
	@Suppress("DEPRECATION")
	fun create(context: Context): EdgeEffect =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			EdgeEffectApi31.create(context, null)
		} else {
			ThresholdEdgeEffect(context)
		}

	@Suppress("DEPRECATION")
	fun getDistance(edgeEffect: EdgeEffect): Float =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			EdgeEffectApi31.getDistance(edgeEffect)
		} else {
			// Below S no stretch distance is tracked, so this branch returns zero.
			0f
		}

	@Suppress("DEPRECATION")
	fun absorb(edgeEffect: EdgeEffect, velocity: Int) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			@Suppress("DEPRECATION")
			edgeEffect.onAbsorb(velocity)
		} else if (edgeEffect.isFinished()) {
			// Below S, a fling is absorbed only when the effect has finished its previous
			// animation.
			@Suppress("DEPRECATION")
			edgeEffect.onAbsorb(velocity)
		}
	}

	@Suppress("DEPRECATION")
	fun pull(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float =
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement)
		} else {
			edgeEffect.onPull(deltaDistance, displacement)
			// The older onPull returns nothing, so the whole delta is reported as consumed.
			deltaDistance
		}

	fun release(edgeEffect: EdgeEffect, delta: Float) {
		// A ThresholdEdgeEffect accumulates the release delta instead of being released directly.
		if (edgeEffect is ThresholdEdgeEffect) {
			edgeEffect.accumulate(delta)
		} else {
			@Suppress("DEPRECATION")
			edgeEffect.onRelease()
		}
	}
}
