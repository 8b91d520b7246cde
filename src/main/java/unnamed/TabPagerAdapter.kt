/*
 * Feeds ViewPager2 two pages: a StyledBottomSheetFragment at position 0, a BottomSheetFragment
 * otherwise.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return 2 // Number of tabs
    }

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 takes the else branch; the item count of 2 limits requests to
        // positions 0 and 1.
        return when (position) {
            0 -> StyledBottomSheetFragment()
            else -> BottomSheetFragment()
        }
    }
}
