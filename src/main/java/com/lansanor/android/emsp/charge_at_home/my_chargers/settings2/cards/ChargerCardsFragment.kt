/*
 * Shows the RFID cards of one charger, whose id comes from the navigation arguments and is handed
 * to the view model when it is created. Once the view exists, the view model's loading, card list,
 * mode info and no-cards flows are wired to views, and the toolbar and list adapter are set up.
 * Each resume asks the view model to refresh. The adapter's callback leaves this screen through a
 * deep link.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.cards

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.lansanor.android.emsp.charge_at_home.R
import com.lansanor.android.emsp.charge_at_home.databinding.FragmentChargerSettingsCardsBinding
import com.lansanor.android.emsp.charge_at_home.databinding.LayoutChargeAtHomeLoadingAnimationBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseChargerFragment
import unnamed.ChargerCardsAdapter
import unnamed.ChargerCardsFragmentArgs
import unnamed.ChargerCardsViewModel
import unnamed.DeepLinkArg
import unnamed.bind
import unnamed.buildDeepLink
import unnamed.observe
import unnamed.setText
import unnamed.setupToolbarMenu
import unnamed.viewBinding

class ChargerCardsFragment : BaseChargerFragment(R.layout.fragment_charger_settings_cards) {

    private val argsViewModel: ChargerCardsFragmentArgs by navArgs()

    /**
     * The view model is built with the charger id from the navigation arguments, so it serves only
     * that charger.
     */
    private val cardsViewModel: ChargerCardsViewModel
            by viewModel {
                parametersOf(argsViewModel.chargerId)
            }

    private val binding by viewBinding(FragmentChargerSettingsCardsBinding::bind)
    private val loadingAnimationBinding by viewBinding(LayoutChargeAtHomeLoadingAnimationBinding::bind)

    /**
     * The adapter is created with the fragment, before any view exists, and is attached to the
     * RecyclerView later, in setupToolbar.
     */
    private val cardsAdapter = ChargerCardsAdapter { navigateToDialog() }

    override fun onResume() {
        super.onResume()
        // Refreshing here, not in onViewCreated, reloads the cards each time the fragment resumes,
        // not only on first display.
        cardsViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(cardsViewModel)
        setupToolbar(binding)
    }

    private fun observeViewModel(viewModel: ChargerCardsViewModel) {
        bind(viewModel.isLoadingFlow, loadingAnimationBinding.loadingProgressBar)

        observe(
            viewModel.rfidCardsFlow,
            onNext = { cards ->
                cardsAdapter.submitCards(cards)
            }
        )

        observe(
            viewModel.modeInfoFlow,
            onNext = { info ->
                binding.modeInfoTextView.setText(info)
            }
        )

        // Both no-cards texts follow one flag, so they are always shown or hidden together.
        observe(
            viewModel.noCardsVisibleFlow,
            onNext = { visible ->
                binding.privateChargingNoCardsInfoTextView.isVisible = visible
                binding.privateModeNoCardsTextView.isVisible = visible
            }
        )
    }

    private fun setupToolbar(binding: FragmentChargerSettingsCardsBinding) {
        binding.toolbar.apply {
            setupWithNavController(findNavController())
            setNavigationIcon(R.drawable.ic_back_arrow_vector)
            setupToolbarMenu()
        }
        // The adapter is attached on each new view, since the RecyclerView is recreated with it.
        binding.cardsRecyclerView.adapter = cardsAdapter
    }

    /**
     * Both the link and its argument name come from string resources; the argument value is the
     * text "false".
     */
    private fun navigateToDialog() {
        findNavController().navigate(
            buildDeepLink(
                requireContext(),
                R.string.cards_deep_link,
                DeepLinkArg(getString(R.string.cards_deep_link_argument), "false")
            )
        )
    }
}
