/*
 * Shows the user's RFID cards in a ViewPager2 where neighbouring cards peek in from the sides,
 * around empty, error, loading, validity and support sections. onViewCreated first wires
 * listeners, fragment-result handlers and the pager transformer, then subscribes to the view
 * model's flows. Each flow toggles one section or feeds the adapter, a dialog, a banner or
 * navigation. onResume calls refresh on the view model every time the screen comes back, so
 * results from the add-card and card-detail screens show up. Card taps go to the view model, or to
 * detail and add-card destinations through navigateSafe.
 */
package com.lansanor.android.emsp.wallet.overview

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.widget.ViewPager2

import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.view.notification.banner.BannerDuration
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import com.lansanor.charging.dialog.AlertCustomDialog

import java.util.Date
import kotlinx.coroutines.launch

import kotlin.math.abs
import kotlin.math.max

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.AlertCustomDialogArgs
import unnamed.BaseChargerFragment
import unnamed.FeatureFlags
import unnamed.FragmentUserWalletBinding
import unnamed.RfidCardAdapter
import unnamed.UiText
import unnamed.UserWalletViewModel
import unnamed.buildDeepLink
import unnamed.collectFlow
import unnamed.format
import unnamed.hideKeyboard
import unnamed.navigateSafe
import unnamed.setupLegalMenu
import unnamed.verificationCoreFeature
import unnamed.viewBinding

class UserWalletFragment : BaseChargerFragment(R.layout.fragment_user_wallet) {

    private val binding by viewBinding(FragmentUserWalletBinding::bind)
    private val viewModel by viewModel<UserWalletViewModel>()
    private val userSettings: FeatureFlags = get()

    /**
     * Built on first access, which is bindViews assigning it to the pager. Click and delete go
     * straight to view-model handlers, while detail and open-by-number go through this fragment's
     * navigation methods.
     */
    private val cardsAdapter by lazy {
        RfidCardAdapter(
            viewModel::onCardClick,
            viewModel::onCardDeleteClick,
            ::navigateToCardDetail,
            ::openCardByNumber
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        observeState()
    }

    override fun onResume() {
        super.onResume()
        requireView().hideKeyboard()
        viewModel.refresh()
    }

    private fun bindViews() = with(binding) {
        setupToolbar()
        setupViewPager()
        cardsViewPager.adapter = cardsAdapter
        setupSupportLink()

        // All three buttons lead to the same add-card destination, so the validity, empty and
        // support sections each offer a way to add a card.
        validUntilContainer.addCardLink.setOnClickListener { navigateToAddCard() }
        emptyContainer.addCardButton.setOnClickListener { navigateToAddCard() }
        supportContainer.button.setOnClickListener { navigateToAddCard() }
        with(emptyContainer.description) {
            setHtml(R.string.user_wallet_validity_information_link)
            // Only links tagged SUPPORT react. They open the support chat through a deep link
            // built from a string resource.
            setOnLinkClickListener { tag ->
                if (tag == HtmlTextView.Tag.SUPPORT) {
                    findNavController().navigate(requireContext().buildDeepLink(R.string.support_chat_deep_link))
                }
            }
        }
        errorContainer.apply {
            title.setText(R.string.app_error)
            message.setText(R.string.app_error_server_down)
            // Retry reuses the same refresh that onResume triggers.
            retryButton.setOnClickListener { viewModel.refresh() }
        }

        // A result without a card_number string is ignored. Otherwise the number is handed to the
        // view model, which selects that card.
        setFragmentResultListener("positive_click_event") { _, bundle ->
            val cardNumber = bundle.getString("card_number") ?: return@setFragmentResultListener
            viewModel.selectCardByNumber(cardNumber)
        }
        // The deleted-card banner appears only when the result explicitly carries
        // with_notification = true. A missing key reads as false.
        setFragmentResultListener("negative_click_event") { _, bundle ->
            if (bundle.getBoolean("with_notification")) {
                showNotificationBanner()
            }
        }
        // Runs in the view lifecycle's coroutine scope, so the work is cancelled if the view is
        // destroyed before it finishes.
        setFragmentResultListener("CARD_ADDED") { _, bundle ->
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.onCardAdded(bundle)
            }
        }
    }

    private fun FragmentUserWalletBinding.setupToolbar() {
        toolbar.setupWithNavController(findNavController())
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setupLegalMenu(userSettings.isFeatureEnabled(verificationCoreFeature()))
    }

    private fun FragmentUserWalletBinding.setupViewPager() {
        // Turning off clipping lets pages draw outside the pager's padding, so the neighbouring
        // cards stay visible. Three offscreen pages keep those neighbours laid out while they peek
        // in.
        cardsViewPager.clipToPadding = false
        cardsViewPager.clipChildren = false
        cardsViewPager.offscreenPageLimit = 3
        val peek = resources.getDimensionPixelOffset(R.dimen.viewpager_peek_offset)
        val gutter = resources.getDimensionPixelOffset(R.dimen.viewpager_landscape_peek_offset)
        cardsViewPager.setPageTransformer { page, position ->
            val nextItemVisibility = -(gutter + (peek + gutter)) * position
            when (cardsViewPager.orientation) {
                ViewPager2.ORIENTATION_HORIZONTAL -> {
                    // In right-to-left layouts the pages run the other way, so the sign of the
                    // shift is flipped.
                    if (ViewCompat.getLayoutDirection(cardsViewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        page.translationX = -nextItemVisibility
                        // Fades with distance but never below 0.2: position 0.5 gives alpha 0.5,
                        // and position 1 or beyond gives 0.2.
                        page.alpha = max(0.2f, (1 - abs(position)))
                    } else {
                        page.translationX = nextItemVisibility
                        page.alpha = max(0.2f, (1 - abs(position)))
                    }
                }
                else -> {
                    // In vertical orientation every page, the centred one included, gets the same
                    // fixed alpha of 0.1 and is shifted on the Y axis instead.
                    page.alpha = 0.1f
                    page.translationY = nextItemVisibility
                }
            }
        }
    }

    private fun FragmentUserWalletBinding.setupSupportLink() {
        val content = SpannableString(requireContext().getString(R.string.user_wallet_missing_offline_card_link))
        // Underlines the whole string, from index 0 to its length.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        with(supportContainer.support) {
            text = content
            setOnClickListener {
                findNavController().navigate(requireContext().buildDeepLink(R.string.support_chat_deep_link))
            }
        }
    }

    private fun observeState() {
        with(viewModel) {
            collectFlow(descriptionVisible) {
                binding.descriptionTextView.isVisible = it
            }
            collectFlow(bannerVisible) {
                // The description text is picked from the feature flag on every emission. The
                // emitted value only controls whether the empty container is shown.
                binding.emptyContainer.validityDescription.text = getString(
                    if (userSettings.isFeatureEnabled(verificationCoreFeature())) {
                        R.string.user_wallet_validity_information_description
                    } else {
                        R.string.user_wallet_validity_information_description_without_verification_as_core_feature
                    }
                )
                binding.emptyContainer.root.isVisible = it
            }
            collectFlow(validUntilVisible) {
                binding.validUntilContainer.root.isVisible = it
            }
            collectFlow(supportLinkVisible) {
                binding.supportContainer.root.isVisible = it
            }
            collectFlow(cardsVisible) {
                binding.cardsViewPager.isVisible = it
            }
            collectFlow(loadingVisible) {
                binding.loadingProgressBar.isVisible = it
            }
            collectFlow(cards) {
                cardsAdapter.submitList(it)
            }
            collectFlow(selectedCardPosition) { pos ->
                pos ?: return@collectFlow
                // Scrolling to the position waits for the root's next layout change. The listener
                // removes itself before acting, so each emitted position is applied once, without
                // animation. A null position is skipped.
                binding.root.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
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
                            binding.root.removeOnLayoutChangeListener(this)
                            binding.cardsViewPager.setCurrentItem(pos, false)
                        }
                    }
                )
            }
            collectFlow(validUntil) { validUntil: Date? ->
                validUntil ?: return@collectFlow

                val links = SpannableString(requireContext().getString(R.string.user_wallet_validity_information_link))
                links.setSpan(UnderlineSpan(), 0, links.length, 0)
                val label = requireContext().getString(R.string.user_wallet_valid_until)
                // Puts the valid-until label on one line and the date, formatted for the current
                // context, on the next.
                val content = "$label\n${validUntil.format(requireContext())}"

                with(binding.validUntilContainer) {
                    description.setHtml(R.string.user_wallet_validity_information_link)
                    description.setOnLinkClickListener { tag ->
                        if (tag == HtmlTextView.Tag.SUPPORT) {
                            findNavController().navigate(requireContext().buildDeepLink(R.string.support_chat_deep_link))
                        }
                    }
                    // Complements the tag-based link listener above, so taps outside the tagged
                    // link also reach the support chat.
                    description.setOnClickListener {
                        // Clicking anywhere on the description opens the support chat
                        findNavController().navigate(requireContext().buildDeepLink(R.string.support_chat_deep_link))
                    }
                    message.text = content
                }
            }
            collectFlow(banner) {
                showBanner(it)
            }
            // The emitted value is a string resource id used as the dialog message. Each emission
            // shows a new dialog under the same fragment tag.
            collectFlow(genericError) { errorResourceId ->
                val dialogBuilder = AlertCustomDialogArgs(
                    title = resources.getString(R.string.app_error),
                    messageString = resources.getString(errorResourceId),
                    buttonText = resources.getString(R.string.cancel)
                )

                AlertCustomDialog.newInstance(dialogBuilder).show(childFragmentManager, "GENERIC_ERROR_DIALOG")
            }
            // This flag drives the error container, the section holding the server-down text and
            // the retry button.
            collectFlow(emptyStateVisible) {
                binding.errorContainer.root.isVisible = it
            }
            collectFlow(cardNumberToOpen) {
                // Opening a card from this flow passes true as the second argument, while
                // openCardByNumber passes false for the same destination.
                navigateSafe(OverviewDirections.cardDetailByNumber(it, true))
            }
        }
    }

    private fun navigateToAddCard() {
        // The add-card flow is started with blocking-result notification turned off.
        navigateSafe(OverviewDirections.addCard(shouldNotifyUserAboutBlockingResult = false))
    }

    private fun navigateToCardDetail(card: RfidCard) {
        navigateSafe(
            OverviewDirections.cardDetailById(
                cardId = card.id,
                shouldNotifyUserAboutBlockingResult = false
            )
        )
    }

    private fun openCardByNumber(card: RfidCard) {
        // With the verification feature enabled, tapping a card opens its detail screen by number.
        // Otherwise the card is only selected in place through the view model.
        if (userSettings.isFeatureEnabled(verificationCoreFeature())) {
            navigateSafe(OverviewDirections.cardDetailByNumber(card.number, false))
        } else {
            viewModel.selectCardByNumber(card.number)
        }
    }

    private fun showNotificationBanner() {
        // An informational banner of medium duration about the deleted card, shown only through
        // the negative-click result handler.
        showBanner(
            ElliBannerView.Content(
                ElliBannerView.Severity.Info,
                UiText.ResourceLabel(R.string.user_wallet_deleted_card_notification),
                BannerDuration.MediumDuration,
                R.drawable.ic_info
            )
        )
    }
}
