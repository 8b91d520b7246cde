package unnamed

import com.lansanor.android.emsp.R

/**
 * Colour resources of the map header's indicators: plain, or highlighted when set.
 */
object IndicatorColors {
    const val normal: Int = R.color.map_indicator_normal
    const val highlighted: Int = R.color.map_indicator_highlighted
}
