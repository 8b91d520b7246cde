/*
 * Shows the details of one RFID card and keeps the screen in sync with a card view model created
 * by Koin from the card id in the navigation arguments. onViewCreated first wires the click
 * handlers and the fragment result listener, then starts collecting the view model's flows; each
 * flow writes one part of the UI or triggers a navigation. The subscription target is held in a
 * function field that enabledFlow reassigns, so the clicks read whichever target was set last.
 * onResume asks the view model to refresh each time the screen comes back to the foreground.
 */
package com.lansanor.android.emsp.wallet.details

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.lansanor.android.emsp.common.databinding.FragmentRfidCardDetailBinding
import com.lansanor.android.emsp.view.notification.banner.showBanner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseChargerFragment
import unnamed.BaseImeViewModel
import unnamed.DrawableResources
import unnamed.LayoutIds2
import unnamed.PairCardColors
import unnamed.ResourceIds
import unnamed.RfidCardDetailFragmentArgs
import unnamed.bindVisibility
import kotlinx.coroutines.flow.collect
import unnamed.collect
import unnamed.navigateFromFragment
import unnamed.resolveThemeAttribute
import unnamed.setupToolbarMenu
import unnamed.viewBinding

class RfidCardDetailFragment : BaseChargerFragment(LayoutIds2.fragment_rfid_card_detail) {

    private val binding by viewBinding(FragmentRfidCardDetailBinding::bind)
    private val parentViewModel by navArgs<RfidCardDetailFragmentArgs>()
    /**
     * Set only by the enabledFlow collector; invoking it before that flow first emits throws
     * UninitializedPropertyAccessException, so enabledFlow must emit before r is clicked or the
     * positive click result arrives.
     */
    private lateinit var navigateToSubscription: () -> Unit

    /**
     * Koin passes rfidCardId as the constructor parameter, so the view model is bound to the card
     * named in the navigation arguments.
     */
    private val cardViewModel: BaseImeViewModel by viewModel {
        parametersOf(parentViewModel.rfidCardId)
    }

    private fun navigateToSubscriptionSelection() {
        navigateFromFragment(WalletDetailsDirections.toTariffSelection())
    }

    private fun setUpViews(binding: FragmentRfidCardDetailBinding) {
        binding.s.apply {
            setupWithNavController(findNavController())
            setNavigationIcon(DrawableResources.toolbar_navigation_icon)
            setupToolbarMenu()
        }

        binding.o.setOnClickListener {
            navigateFromFragment(
                WalletDetailsDirections.toErrorDialog(
                    getString(ResourceIds.public_charging_hint_title),
                    getString(ResourceIds.public_charging_hint_message),
                    getString(ResourceIds.public_charging_hint_action)
                )
            )
        }

        binding.r.setOnClickListener {
            navigateToSubscription()
        }

        // Fires when a result with this key is delivered to this fragment; it navigates first and
        // then starts polling in the card view model.
        setFragmentResultListener("positive_click_event") { _, _ ->
            navigateToSubscription()
            cardViewModel.startPolling()
        }
    }

    private fun observeViewModel(vm: BaseImeViewModel) {
        bindVisibility(vm.errorVisibleFlow(), binding.l)
        // Each emission writes the same text into h and f and replaces m's click listener.
        collect(vm.messageFlow()) {
            binding.h.text = it
            binding.f.text = it

            binding.m.setOnClickListener { _ ->
                navigateFromFragment(WalletDetailsDirections.toPairCardToSubscription())
            }
        }

        // Both loadingFlow and confirmedFlow write m's visibility, so whichever emits last decides
        // it; for example, loading true followed by confirmed false leaves m hidden while k stays
        // visible.
        collect(vm.loadingFlow()) { active ->
            binding.m.isVisible = active
            binding.k.isVisible = active
        }

        collect(vm.confirmedFlow()) { active ->
            binding.m.isVisible = active
        }

        collect(vm.visibleFlow()) { active -> binding.o.isVisible = active }

        collect(vm.maxCountFlow()) { binding.j.text = getString(it) }

        collect(vm.countFlow()) { binding.i.setImageResource(it) }

        // Both branches replace c's text colour, label and click listener, so c always reflects
        // only the latest ready value: true stops polling on click, false resets the view model.
        collect(vm.readyFlow()) { ready ->
            binding.c.apply {
                if (ready) {
                    setTextColor(
                        requireContext()
                            .resolveThemeAttribute(PairCardColors.color_ready)
                    )
                    text = getString(ResourceIds.card_ready_action)
                    setOnClickListener {
                        cardViewModel.stopPolling()
                    }
                } else {
                    setTextColor(
                        requireContext()
                            .resolveThemeAttribute(PairCardColors.color_not_ready)
                    )
                    text = getString(ResourceIds.card_not_ready_action)
                    setOnClickListener {
                        cardViewModel.reset()
                    }
                }
            }
        }

        collect(vm.titleFlow()) { binding.r.text = it }

        collect(vm.closableFlow()) { binding.r.isVisible = it }

        collect(vm.bannerFlow()) {
            showBanner(it)
        }

        // Decides where the subscription actions lead
        collect(vm.enabledFlow()) { enabled ->
            if (enabled) {
                // For example, enabled true with isModal true pops back, enabled true with isModal
                // false opens the active subscription, and enabled false opens the tariff
                // selection.
                navigateToSubscription =
                    if (parentViewModel.isModal)
                        this::navigateBack
                    else
                        this::navigateToActiveSubscription
            } else {
                navigateToSubscription = this::navigateToSubscriptionSelection
            }
        }

        // Every emission opens the dialog again, so repeated emissions produce repeated
        // navigations.
        collect(vm.dismissFlow()) {
            navigateFromFragment(
                WalletDetailsDirections.toErrorDialog(
                    getString(ResourceIds.dismiss_dialog_title),
                    getString(ResourceIds.dismiss_dialog_message),
                    getString(ResourceIds.dismiss_dialog_action)
                )
            )
        }
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun navigateToActiveSubscription() {
        navigateFromFragment(WalletDetailsDirections.toActiveSubscription())
    }

    /**
     * Runs on every resume, including after returning from the dialogs and subscription screens
     * this fragment navigates to.
     */
    override fun onResume() {
        super.onResume()
        cardViewModel.refreshState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are registered before the flows are collected, so the flows update views that
        // already have their handlers.
        setUpViews(binding)
        observeViewModel(cardViewModel)
    }
}
