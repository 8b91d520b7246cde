/*
 * Shows a bottom sheet listing cards from ChargingViewModel and lets the user pick one or start
 * pairing a new card. onViewCreated expands the sheet, attaches a lazily built adapter to the
 * list, starts collecting the view model's flows and then calls the view model's onStart. Flow
 * emissions drive the UI: the charger list refills the adapter, a navigation event dismisses the
 * sheet, and a refresh event opens an info dialog. The pair button only calls refresh, so the user
 * sees its result through the refresh flow.
 */
package com.lansanor.android.emsp.subscriptions.active.pair_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansanor.android.emsp.common.databinding.FragmentActiveSubscriptionPairCardBinding
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CardSelectionAdapter
import unnamed.ChargingViewModel
import unnamed.R
import unnamed.collectFlow
import unnamed.viewBinding
import kotlinx.coroutines.flow.onStart

class ActiveSubscriptionPairCardFragment : BottomSheetDialogFragment() {

    /**
     * Bound with bind over the root view that onCreateView inflates.
     */
    private val binding by viewBinding(FragmentActiveSubscriptionPairCardBinding::bind)

    private val viewModel by viewModel<ChargingViewModel>()

    /**
     * Built on first access, which is the assignment to the list's adapter in onViewCreated.
     * Picking a card passes only the item's id to selectCharger.
     */
    private val adapter: CardSelectionAdapter by lazy {
        CardSelectionAdapter(
            onCardSelectedListener = { item ->
                viewModel.selectCharger(item.id)
            },
            onPairNewCardClickListener = ::navigateToPairNewCard,
        )
    }

    private fun observeViewModel(viewModel: ChargingViewModel) {
        collectFlow(viewModel.observeChargers()) { chargers ->
            adapter.items = chargers
        }
        collectFlow(viewModel.observeNavigation()) {
            dismiss()
        }
        collectFlow(viewModel.observeSelected()) { value ->
            binding.loading.isVisible = value
        }
        collectFlow(viewModel.observeErrorMessage()) { errorMessage ->
            binding.pairButton.isEnabled = errorMessage != null
        }
        collectFlow(viewModel.observeBusy()) { }
        collectFlow(viewModel.observeRefresh()) {
            showInfoDialog()
        }
    }

    /**
     * Navigates first and then dismisses, so the new-card destination is requested with
     * pairWithSubscription set before the sheet closes.
     */
    private fun navigateToPairNewCard() {
        val direction = ActiveSubscriptionPairCardFragmentDirections.newCardFragment(
            pairWithSubscription = true
        )
        findNavController().navigate(direction)
        dismiss()
    }

    /**
     * The view argument is unused. The click's result reaches the user only when observeRefresh
     * emits and opens the info dialog.
     */
    private fun onPairClicked(view: View) {
        viewModel.refresh()
    }

    private fun showInfoDialog() {
        val direction = ActiveSubscriptionPairCardFragmentDirections.alertCustomDialog(
            getString(R.string.pair_card_info_title),
            getString(R.string.pair_card_info_message),
            getString(R.string.pair_card_info_button)
        )
        findNavController().navigate(direction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expand the bottom sheet once the root view has been laid out.
        val root = binding.root
        // A view that is already laid out with no layout pending may get no further layout pass to
        // fire the listener, so the sheet is expanded right away.
        if (root.isLaidOut && !root.isLayoutRequested) {
            // design_bottom_sheet is the frame the material dialog wraps the content in. Its
            // BottomSheetBehavior, not the content view, controls expansion.
            val bottomSheet = requireDialog().findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the expansion runs once on the first
                    // layout and not on every later resize.
                    v?.removeOnLayoutChangeListener(this)
                    val bottomSheet =
                        requireDialog().findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
                    BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                }
            })
        }
        binding.cards.layoutManager = LinearLayoutManager(context)
        binding.cards.adapter = adapter
        observeViewModel(viewModel)
        viewModel.onStart()
        binding.pairButton.setOnClickListener {
            onPairClicked(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout = FragmentActiveSubscriptionPairCardBinding.inflate(
        inflater,
        container,
        false
    )
        .root
}
