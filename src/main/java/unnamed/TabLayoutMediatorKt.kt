package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Detaches and then attaches the [TabLayoutMediator] this method is extending */
internal fun TabLayoutMediator.attachMediator() = apply {
    // Detaching first lets this run on a mediator that is already attached without attaching it
    // twice.
    detach()
    attach()
}

/**
 * Create and attach a [TabLayoutMediator] on the [TabLayout] linking the [TabLayout] tabs to the [ViewPager2]
 */
internal fun TabLayout.setupWithViewPager(
    viewPager: ViewPager2,
) {
    TabLayoutMediator(this, viewPager) { tab, position ->
        onConfigureTab(viewPager, tab, position)
    }.attachMediator()
}

private fun onConfigureTab(
    pager: ViewPager2,
    tab: TabLayout.Tab,
    position: Int,
) {
    // Leaves the pager on the page it is showing while the tabs are configured.
}

/**
 * Create and attach a [TabLayoutMediator] on the [TabLayout], linking the [TabLayout] tabs to the [ViewPager2]
 * and selecting the page at index [currentItem] unless [currentItem] is -1
 */
internal fun TabLayout.setupWithViewPagerAt(
    viewPager: ViewPager2,
    currentItem: Int = -1,
) {
    TabLayoutMediator(this, viewPager) { tab, position ->
        selectPageAt(currentItem, viewPager, tab, position)
    }.attachMediator()
}

private fun selectPageAt(
    currentItem: Int,
    pager: ViewPager2,
    tab: TabLayout.Tab,
    position: Int,
) {
    // -1 is the default and leaves the pager's current page as it is.
    if (currentItem != -1) {
        pager.setCurrentItem(currentItem, true)
    }
}
