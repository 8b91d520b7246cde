/*
 * Shows a bottom sheet where the user picks cards from a wrapping list, starting from the card ids
 * passed in the navigation arguments. Those ids seed the selection view model, which loads the
 * cards and exposes loading, has-cards, item and result flows that the fragment collects while
 * started. Card taps, apply and clear are all forwarded to that view model. When cardsFlow emits,
 * the fragment hands the cards to an activity-scoped result view model and dismisses itself.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.filters.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.charge_at_home.databinding.BottomsheetChargeAtHomeHistoryFilterCardBinding
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AbstractRfidCardSelectionViewModel
import unnamed.CardAdapter
import unnamed.CardFilterNavArgs
import unnamed.CardResultViewModel
import unnamed.collectWhenStarted
import unnamed.viewBinding

class CardFilterBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Binds to the root returned by onCreateView, so it is only usable from onViewCreated onward.
     */
    private val binding by viewBinding(BottomsheetChargeAtHomeHistoryFilterCardBinding::bind)

    private val navArgs by navArgs<CardFilterNavArgs>()

    /**
     * The ids are passed only when the view model is first created; a retained instance keeps its
     * own current selection.
     */
    private val filterViewModel: AbstractRfidCardSelectionViewModel by viewModel {
        parametersOf(navArgs.args.selectedCardIds)
    }

    /**
     * Scoped to the activity so the applied result outlives this sheet once it is dismissed.
     */
    private val resultViewModel: CardResultViewModel by activityViewModel()

    /**
     * The adapter is built with the fragment, but the lambda only reaches filterViewModel when a
     * card is tapped.
     */
    private val cardAdapter = CardAdapter { cardNumber, selected -> filterViewModel.setCardSelected(cardNumber, selected) }

    private fun observeState(viewModel: AbstractRfidCardSelectionViewModel) = with(viewModel) {
        collectWhenStarted(isLoading) { binding.loading.isVisible = it }
        collectWhenStarted(hasCards) { binding.container.isVisible = it }
        collectWhenStarted(hasCards) {
            binding.applyButton.isVisible = it
            binding.clearButton.isVisible = it
        }
        collectWhenStarted(cardItems) { cardAdapter.cards = it }
        // Every emission delivers the chosen cards and closes the sheet.
        collectWhenStarted(cardsFlow) {
            resultViewModel.applyResult(it)
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val flexboxLayoutManager = FlexboxLayoutManager(requireContext())
        flexboxLayoutManager.run {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.CENTER
            justifyContent = JustifyContent.FLEX_START
        }

        binding.cardList.layoutManager = flexboxLayoutManager
        binding.cardList.adapter = cardAdapter

        binding.applyButton.setOnClickListener { filterViewModel.emitSelectedCards() }
        binding.clearButton.setOnClickListener { filterViewModel.clearSelection() }

        observeState(filterViewModel)

        filterViewModel.loadCards()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): ConstraintLayout =
            BottomsheetChargeAtHomeHistoryFilterCardBinding.inflate(inflater, container, false).root

}
