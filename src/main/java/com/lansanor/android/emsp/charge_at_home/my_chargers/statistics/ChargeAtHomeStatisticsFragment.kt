/*
 * Shows a charger's statistics as two tabs in a ViewPager2, each page backed by one of two
 * activity-scoped view models. Before the layout is inflated, the charger id from the navigation
 * arguments is pushed into both view models. Once the view exists, the toolbar is tied to
 * navigation, and the pager, its tab titles and its page callback are set up. Each page change
 * tells both view models which of them is now selected. The callback is removed again when the
 * view is destroyed.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.ChargeAtHomeStatisticsFragmentArgs
import unnamed.ChargeStatisticsViewModel
import unnamed.FirstStatisticsViewModel
import unnamed.FragmentChargeAtHomeStatisticsBinding
import unnamed.LayoutIds
import unnamed.TabPagerAdapter
import unnamed.setupToolbarMenu
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

class ChargeAtHomeStatisticsFragment : BaseChargerFragment(LayoutIds.fragment_charge_at_home_statistics) {

    private val binding by viewBinding(FragmentChargeAtHomeStatisticsBinding::bind)
    private val args by navArgs<ChargeAtHomeStatisticsFragmentArgs>()
    /**
     * Both view models are scoped to the activity, so any fragment in the same activity that asks
     * for these types gets the same instances and sees the charger id set here.
     */
    private val firstStatisticsViewModel by viewModel<FirstStatisticsViewModel>(ownerProducer = { requireActivity() })
    private val secondStatisticsViewModel by viewModel<ChargeStatisticsViewModel>(ownerProducer = { requireActivity() })
    /**
     * Assigned in setupViewPager, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var statisticsAdapter: TabPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        /** Pass this fragment's navigation argument to both page view models. */
        refreshViewModels()
        // The id update runs before the layout is inflated, and again every time the view is
        // recreated, so both view models hold the current argument before any page needs it.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the binding can still reach the pager, and a
        // destroyed view keeps no reference to this callback.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        setupViewPager()
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.setupWithNavController(findNavController())
        toolbar.setupToolbarMenu()
    }

    private fun setupViewPager() {
        // A new adapter is built for each new view, because the pager from an earlier view has
        // been destroyed.
        statisticsAdapter = TabPagerAdapter(this)
        binding.viewPager.adapter = statisticsAdapter
        /** Tab texts are filled in through code. */
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        /** Swiping between pages is disabled. */
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    private fun refreshViewModels() {
        firstStatisticsViewModel.updateChargerId(args.chargerId)
        secondStatisticsViewModel.updateChargerId(args.chargerId)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Only positions 0 and 1 get a title, and any other position leaves the tab text unset.
        when (position) {
            0 -> tab.text = firstStatisticsViewModel.pageConfig.resolve(requireContext())
            1 -> tab.text = secondStatisticsViewModel.pageConfig.resolve(requireContext())
        }
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            // Selecting position 1 sets the second view model to true and the first to false, so
            // at most one page reports itself as selected, and other positions change neither view
            // model.
            when (position) {
                0 -> {
                    firstStatisticsViewModel.setSelectedPage(true)
                    secondStatisticsViewModel.setSelectedPage(false)
                }
                1 -> {
                    secondStatisticsViewModel.setSelectedPage(true)
                    firstStatisticsViewModel.setSelectedPage(false)
                }
            }
            super.onPageSelected(position)
        }
    }
}
