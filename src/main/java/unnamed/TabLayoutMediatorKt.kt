package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Joins a tab layout used as a page indicator to a pager: one tab a page, without labels.
 */
object TabLayoutMediatorKt {
    fun setupWithViewPager(tabLayout: TabLayout, viewPager: ViewPager2) {
        TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()
    }
}
