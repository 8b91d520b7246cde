/*
 * Supplies exactly three pages to a ViewPager2, building each fragment from its position and
 * logging every creation with a stack trace.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ScreenPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

	override fun getItemCount() = 3

	override fun createFragment(position: Int): Fragment {
		Logger2.logWithThrowable(this, "Creating position $position", Throwable())
		return ScreenPageFragment.newInstance(position)
	}
}
