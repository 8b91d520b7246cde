package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.EdgeEffect
import androidx.annotation.RequiresApi

/**
 * The API 31 edge-effect calls that [EdgeEffectCompat] makes only on Android 12 and later.
 */
@RequiresApi(31)
internal object EdgeEffectApi31 {
    fun create(context: Context, attrs: AttributeSet?): EdgeEffect = EdgeEffect(context, attrs)

    fun getDistance(edgeEffect: EdgeEffect): Float = edgeEffect.distance

    fun onPullDistance(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float =
        edgeEffect.onPullDistance(deltaDistance, displacement)
}
