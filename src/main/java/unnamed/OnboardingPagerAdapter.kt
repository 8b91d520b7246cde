package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The welcome pages of the onboarding pager. With sign-up enabled the last page, which shows the
 * account benefits, is added to the first two.
 */
class OnboardingPagerAdapter(
    fragment: Fragment,
    private val isSignUpEnabled: Boolean,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = if (isSignUpEnabled) 3 else 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> OnboardingFirstFragment()
        1 -> OnboardingSecondScreenFragment()
        else -> OnboardingFourthScreenFragment()
    }
}
