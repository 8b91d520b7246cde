/*
 * Runs a five-step subscription flow inside a ViewPager2 that cannot be swiped, so the page
 * changes only in code. The navigation arguments seed the activity-scoped TariffViewModel, whose
 * flows then move the pager and show or hide the back and next buttons. The page index drives the
 * progress view, and a back-press callback steps back through the pages before leaving the flow.
 */
package com.lansanor.android.emsp.subscriptions.subscribe

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.common.databinding.FragmentSubscriptionFlowBinding
import com.lansanor.android.emsp.shared.FiveStepProgressView
import com.lansanor.android.emsp.subscriptions.subscribe.step_1_details.SubscriptionFlowStepOneFragment
import com.lansanor.android.emsp.subscriptions.subscribe.step_2_vin.SubscriptionFlowStepTwoFragment
import com.lansanor.android.emsp.subscriptions.subscribe.step_3_user_info.SubscriptionFlowStepThreeFragment
import com.lansanor.android.emsp.subscriptions.subscribe.step_4_payment.SubscriptionFlowStepFourFragment
import com.lansanor.android.emsp.subscriptions.subscribe.step_5_review.SubscriptionFlowStepFiveFragment
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.BaseChargerFragment
import unnamed.SubscriptionFlowFragmentArgs
import unnamed.TariffViewModel
import unnamed.collectIn
import unnamed.newFragment
import unnamed.setupMenuOnClick
import unnamed.viewBinding

class SubscriptionFlowFragment : BaseChargerFragment(R.layout.fragment_subscription_flow) {
    private val binding by viewBinding(FragmentSubscriptionFlowBinding::bind)
    private val flowState by navArgs<SubscriptionFlowFragmentArgs>()
    /**
     * Scoped to the activity, so the same instance outlives this fragment's view.
     */
    private val subscriptionViewModel by activityViewModel<TariffViewModel>()

    /**
     * The order of this list fixes each step's pager position, and the indexOf lookups below
     * depend on it.
     */
    private val stepFragments: List<Class<out Fragment>> by lazy { defaultStepFragments() }

    private fun observeViewModel(viewModel: TariffViewModel) {
        // The tariff argument must be a TariffCommonUIModel, because any other subtype makes this
        // cast throw.
        viewModel.selectTariff(flowState.tariff as TariffUIModel.TariffCommonUIModel)
        viewModel.setTariffFlow(flowState.tariffsFlow)
        collectIn(viewModel.positionChanges) { binding.viewPager.currentItem = it }
        // With the default order, indexOf returns 3, so a next click jumps to the fourth page.
        // Confirm clicks below land on index 2.
        collectIn(viewModel.nextClicks) { binding.viewPager.currentItem = stepFragments.indexOf(SubscriptionFlowStepFourFragment::class.java) }
        collectIn(viewModel.confirmClicks) { binding.viewPager.currentItem = stepFragments.indexOf(SubscriptionFlowStepThreeFragment::class.java) }
        collectIn(viewModel.isLoading) { binding.backButton.isVisible = it }
        collectIn(viewModel.isSubmitEnabled) { binding.nextButton.isVisible = it }
    }

    // Steps back through the pager and leaves the flow only from the first step.
    private fun handleBackPressed(callback: OnBackPressedCallback) {
        val viewPager = binding.viewPager
        // If the current page is 0, the flow is popped. From page 3, for example, the pager moves
        // to page 2.
        if (viewPager.currentItem <= 0) {
            findNavController().popBackStack()
        } else {
            viewPager.currentItem = viewPager.currentItem.dec()
        }
    }

    private fun FragmentSubscriptionFlowBinding.setupViews() {
        menuButton.setupMenuOnClick()
        closeButton.setOnClickListener(::onCloseClicked)
        backButton.setOnClickListener(::onBackClicked)
        nextButton.setOnClickListener(::onNextClicked)

        backButton.isVisible = false
        viewPager.apply {
            // Turns off swiping, so pages change only through the view model and the back
            // handling.
            isUserInputEnabled = false
            adapter = StepPagerAdapter(this@SubscriptionFlowFragment)
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // The page position (0 to 4) is passed to FiveStepProgressView.fromNumber.
                        progressView.setProgress(FiveStepProgressView.fromNumber(position))
                    }
                }
            )
        }
    }

    private fun onCloseClicked(view: View) {
        findNavController().popBackStack()
    }

    private fun onBackClicked(view: View) {
        // Sends the back button through the activity's back dispatch, so handleBackPressed treats
        // it like a system back press.
        requireActivity().onBackPressed()
    }

    private fun onNextClicked(view: View) {
        subscriptionViewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before observeViewModel so the adapter is attached before any collector sets
        // currentItem.
        binding.setupViews()
        observeViewModel(subscriptionViewModel)
        // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { handleBackPressed(this) }
    }

    /**
     * Built on this fragment, so the step pages are children of this fragment rather than of the
     * activity. There are five pages, one per entry in stepFragments.
     */
    private inner class StepPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int) = newFragment<Fragment>(stepFragments[position])
        override fun getItemCount() = stepFragments.size
    }

    private companion object {
        fun defaultStepFragments() = listOf(
            SubscriptionFlowStepOneFragment::class.java,
            SubscriptionFlowStepTwoFragment::class.java,
            SubscriptionFlowStepThreeFragment::class.java,
            SubscriptionFlowStepFourFragment::class.java,
            SubscriptionFlowStepFiveFragment::class.java
        )
    }
}
