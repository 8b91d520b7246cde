package unnamed

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.roundToInt

/**
 * The RecyclerView that ViewPager2 lays its pages out in (its only child).
 */
fun ViewPager2.getRecyclerView(): RecyclerView = getChildAt(0) as RecyclerView

/**
 * This many density-independent pixels in pixels of the device's screen, rounded.
 */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
