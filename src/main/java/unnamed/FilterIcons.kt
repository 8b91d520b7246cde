package unnamed

import com.lansanor.android.emsp.R

/**
 * Icons of the map's filter button: with and without filters set.
 */
object FilterIcons {
    const val filtered: Int = R.drawable.map_filter_active_icon
    const val unfiltered: Int = R.drawable.map_filter_icon
}
