/*
 * Each page reads its position from the arguments that newInstance sets. It uses that position to
 * index two parallel resource arrays, so the titles and descriptions must stay in the same order
 * and have the same length.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * One page of the PV charging onboarding: a title and a description, chosen by the page's
 * position (0 to 2).
 */
class ScreenPageFragment : Fragment(R.layout.fragment_pv_onboarding_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentPvOnboardingPageBinding.bind(view)
        // requireArguments throws if the fragment has no arguments. A missing key gives 0, and any
        // position outside 0 to 2 throws when the arrays are indexed below.
        val position = requireArguments().getInt(ARG_POSITION)
        binding.pageTitle.setText(titles[position])
        binding.pageDescription.setText(descriptions[position])
    }

    companion object {
        private const val ARG_POSITION = "position"

        private val titles = intArrayOf(
            R.string.pv_onboarding_page_1_title,
            R.string.pv_onboarding_page_2_title,
            R.string.pv_onboarding_page_3_title,
        )

        private val descriptions = intArrayOf(
            R.string.pv_onboarding_page_1_description,
            R.string.pv_onboarding_page_2_description,
            R.string.pv_onboarding_page_3_description,
        )

        /**
         * The position goes into the arguments bundle, so the page still shows the same content
         * when the system recreates the fragment.
         */
        fun newInstance(position: Int): ScreenPageFragment =
            ScreenPageFragment().apply { arguments = bundleOf(ARG_POSITION to position) }
    }
}
