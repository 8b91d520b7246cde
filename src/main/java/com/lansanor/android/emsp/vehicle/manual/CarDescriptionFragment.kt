/*
 * Shows and edits a manually entered car: name, outlet type, power, range, capacity and VIN
 * pairing. CarDescriptionViewModel sends the car, the chosen outlet and the name as flows, and the
 * fragment binds them into the form. Outlet picks from a popup menu go back into that view model,
 * and its outlet flow then updates the outlet field and the Max DC fields. The origin in the
 * navigation arguments decides the header, what back does and where saving leads. Saving reads the
 * fields, sends outlet types to OutletTypesViewModel, then waits on saveCar behind a loading
 * overlay.
 */
package com.lansanor.android.emsp.vehicle.manual

import android.annotation.SuppressLint
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.transition.TransitionManager
import com.lansanor.android.emsp.network.api.chargeAndPay.models.OutletTypeSelection
import com.lansanor.android.emsp.network.api.chargeAndPay.models.displayName
import com.lansanor.android.emsp.network.api.chargeAndPay.models.imageResource
import com.lansanor.android.emsp.network.api.chargeAndPay.models.outletMenuItemIdToOutletType
import com.lansanor.android.emsp.network.api.chargeAndPay.models.outletTypes
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import com.lansanor.charging.dialog.ConfirmOrCancelDialog
import com.lansanor.charging.dialog.DialogStyle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AnalyticsEvents
import unnamed.AnalyticsTracker
import unnamed.BackNavigationAction
import unnamed.BaseChargerFragment
import unnamed.BaseStateViewModel
import unnamed.CarDescriptionArgs
import unnamed.CarDescriptionViewModel
import unnamed.CarOrigin
import unnamed.ColorAttrs
import unnamed.ColorIds
import unnamed.DeepLinkParam
import unnamed.DrawableIds
import unnamed.FragmentCarDescriptionBinding
import unnamed.LayoutIds
import unnamed.ManualCar
import unnamed.MenuIds
import unnamed.NavIds
import unnamed.OutletTypesViewModel
import unnamed.StringIds
import unnamed.buildDeepLink
import unnamed.clearTextStyle
import unnamed.collectFlow
import unnamed.configureToolbar
import unnamed.dpToPx
import unnamed.hideKeyboard
import unnamed.navigateIfNotCurrent
import unnamed.resolveThemeAttribute
import unnamed.setDrawable
import unnamed.setEndIcon
import unnamed.setStartIcon
import unnamed.setTextStyle
import unnamed.toHtml
import unnamed.toSafeString
import unnamed.viewBinding
import android.view.View.GONE
import android.view.View.VISIBLE

class CarDescriptionFragment : BaseChargerFragment(LayoutIds.fragment_car_description) {

    private val binding by viewBinding(FragmentCarDescriptionBinding::bind)
    private val args: CarDescriptionArgs by navArgs()

    /**
     * Scoped to the activity, so other screens of the same activity can drive this screen's back
     * actions through it.
     */
    private val stateViewModel: BaseStateViewModel by activityViewModel()
    private val carViewModel: CarDescriptionViewModel by viewModel()
    private val outletTypesViewModel: OutletTypesViewModel by viewModel()

    /**
     * Lazy, so the menu is first built when the outlet field is tapped, after the binding exists,
     * and is then reused.
     */
    private val outletMenu: PopupMenu by lazy {
        createOutletMenu(binding.outletTypeTextView)
    }

    /**
     * MenuBuilder is restricted library API; it is needed here to make item icons visible in a
     * popup menu.
     */
    @SuppressLint("RestrictedApi")
    private fun createOutletMenu(anchorView: View): PopupMenu {
        return PopupMenu(requireContext(), anchorView).apply {
            menuInflater.inflate(MenuIds.outlet_types, menu)
            (menu as? MenuBuilder)?.apply {
                // Menu items are in the same order as the outlet type selections
                val selections = OutletTypeSelection.values()
                setOptionalIconsVisible(true)
                val startPadding = dpToPx(16)
                val endPadding = dpToPx(8)
                // Each visible item is paired with the enum entry at the same index. The menu
                // resource and OutletTypeSelection must therefore keep the same order, and there
                // must be at least as many enum entries as visible items.
                visibleItems.forEachIndexed { index, item ->
                    item.icon?.let { drawable ->
                        item.icon = InsetDrawable(drawable, startPadding, 0, endPadding, 0)
                    }
                    val resource = selections[index]
                    // The title from the menu resource is replaced by the enum's display name.
                    item.title = resource.displayName(requireContext())
                }
            }

            setOnMenuItemClickListener(::onOutletMenuItemSelected)
        }
    }

    /**
     * Only updates the view model; the field itself changes when selectedOutletFlow emits.
     * Returning true marks the click as handled.
     */
    private fun onOutletMenuItemSelected(item: MenuItem): Boolean {
        carViewModel.selectOutletType(item.itemId.outletMenuItemIdToOutletType())
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeState(stateViewModel)
        observeCar(carViewModel)
        setupClicks()
        setupBackPress()
        setupHeader()
    }

    /**
     * Pops this fragment or finishes the whole activity, whichever back action the shared state
     * view model emits.
     */
    private fun observeState(viewModel: BaseStateViewModel) {
        collectFlow(viewModel.getState()) {
            when (it) {
                BackNavigationAction.POP_BACK_STACK -> findNavController().popBackStack()
                BackNavigationAction.FINISH -> requireActivity().finish()
            }
        }
    }

    private fun observeCar(viewModel: CarDescriptionViewModel) {
        // A null car is ignored, so the form keeps whatever is already typed.
        collectFlow(viewModel.carFlow) { car ->
            car?.let(::bindCar)
        }
        collectFlow(viewModel.selectedOutletFlow) {
            showOutletType(it)
            // A null outlet leaves the Max DC visibility as it was.
            it?.let {
                // Max DC fields are hidden for Type 2 outlets
                val isType2 = it == OutletTypeSelection.Type2
                // Animates the Max DC fields in or out rather than letting them jump.
                TransitionManager.beginDelayedTransition(binding.root)
                binding.maxDcTextView.visibility = if (isType2) GONE else VISIBLE
                binding.maxDcTextInputLayout.visibility = if (isType2) GONE else VISIBLE
            }
        }
        // Any non-null name sets the welcome title and subtitle. For edit origins this replaces
        // the edit subtitle that setupHeader set.
        collectFlow(viewModel.nameFlow) { name -> name?.run(::showDefaultTexts) }
    }

    private fun setupBackPress() {
        // The callback is tied to the view lifecycle, so it goes away with the view, and it is
        // enabled from the start.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // During onboarding, back ends car setup through the deep link instead of
                    // going to the previous screen.
                    if (CarOrigin.ONBOARDING == CarOrigin.fromValue(args.origin)) {
                        findNavController().navigate(
                            buildDeepLink(
                                requireContext(),
                                StringIds.car_setup_finished_deep_link
                            )
                        )
                    } else {
                        findNavController().popBackStack()
                    }
                }
            },
        )
    }

    private fun setupClicks() {
        binding.primaryButton.setOnClickListener(::onSaveClick)
    }

    private fun onSaveClick(view: View) {
        val type = CarOrigin.fromValue(args.origin)
        // The completion event is sent before saving, whether or not the save succeeds.
        if (type == CarOrigin.ONBOARDING || type == CarOrigin.EN_WIZARD_CREATE_CAR) {
            AnalyticsTracker.dispatchEvent(AnalyticsEvents.onboardingCarSetupCompleted)
        }

        val name = binding.nameInput.text.toString()
        // Commas become dots, so "12,5" parses as 12.5. Empty or non-numeric text gives null.
        // passwordInput holds power, confirmInput range and emailInput capacity, the same fields
        // bindCar fills.
        val power = binding.passwordInput.text.toString()
            .replace(",", ".")
            .toDoubleOrNull()
        val range = binding.confirmInput.text.toString()
            .replace(",", ".")
            .toDoubleOrNull()
        val capacity = binding.emailInput.text.toString()
            .replace(",", ".")
            .toDoubleOrNull()

        hideKeyboard(view)

        // Covers the form while the save runs; every path through the coroutine hides it again.
        binding.loadingOverlay.visibility = VISIBLE

        // Outlet types are sent only when an outlet is selected. This happens before the save
        // result is known, so it also happens when the save fails.
        carViewModel.selectedOutletFlow.value
            ?.outletTypes()
            ?.let { outletTypesViewModel.setOutletTypes(it) }

        // saveCar suspends. True leads on to navigation; false hides the overlay so the user can
        // correct the form and try again.
        lifecycleScope.launch {
            val canNavigate = carViewModel.saveCar(name, power, range, capacity)
            if (canNavigate) {
                navigateAfterSave()
            } else {
                binding.loadingOverlay.visibility = GONE
            }
        }
    }

    private fun navigateAfterSave() {
        binding.loadingOverlay.visibility = GONE
        // HOME_VCF_PROMO and a null origin fall to else, so the user stays on this screen after
        // saving.
        when (CarOrigin.fromValue(args.origin)) {
            CarOrigin.ONBOARDING ->
                findNavController().navigate(
                    buildDeepLink(
                        requireContext(),
                        StringIds.car_setup_finished_deep_link
                    )
                )

            CarOrigin.EN_WIZARD_CREATE_CAR -> {
                // Pops up to and including en_wizard_car_destination, then pops once more, leaving
                // the wizard's car steps entirely.
                findNavController().popBackStack(NavIds.en_wizard_car_destination, true)
                findNavController().popBackStack()
            }

            CarOrigin.PROFILE,
            CarOrigin.SUBSCRIPTION,
            CarOrigin.PLUG_AND_CHARGE,
            CarOrigin.TARIFF,
            CarOrigin.EN_WIZARD_EDIT_CAR -> findNavController().popBackStack()

            else -> Unit
        }
    }

    private fun setupHeader() {
        // Onboarding shows the welcome texts and the skip link with no toolbar. Edit origins show
        // the toolbar and the edit subtitle and hide the welcome title and skip link. Create and
        // promo origins show the toolbar and the welcome texts, without skip. A null origin keeps
        // the layout defaults.
        when (CarOrigin.fromValue(args.origin)) {
            CarOrigin.ONBOARDING -> {
                binding.welcomeTitleTextView.text = getString(StringIds.car_description_welcome_title)
                binding.helpLabel.text = getString(StringIds.car_description_welcome_subtitle)
                binding.skipTextView.setOnClickListener(::onSkipClick)
            }

            CarOrigin.PROFILE,
            CarOrigin.SUBSCRIPTION,
            CarOrigin.PLUG_AND_CHARGE,
            CarOrigin.TARIFF,
            CarOrigin.EN_WIZARD_EDIT_CAR,
            -> {
                setupToolbar()
                binding.welcomeTitleTextView.visibility = GONE
                binding.skipTextView.visibility = GONE
                binding.helpLabel.text = getString(StringIds.car_description_edit_subtitle)
            }

            CarOrigin.EN_WIZARD_CREATE_CAR,
            CarOrigin.HOME_VCF_PROMO,
            -> {
                setupToolbar()

                binding.skipTextView.visibility = GONE
                binding.welcomeTitleTextView.text = getString(StringIds.car_description_welcome_title)
                binding.helpLabel.text = getString(StringIds.car_description_welcome_subtitle)
            }

            null -> Unit
        }
    }

    private fun onSkipClick(view: View) {
        // Like back during onboarding, skipping ends car setup through the finished deep link,
        // after sending the skipped event.
        AnalyticsTracker.dispatchEvent(AnalyticsEvents.onboardingCarSetupSkipped)
        findNavController().navigate(
            buildDeepLink(
                requireContext(),
                StringIds.car_setup_finished_deep_link
            )
        )
    }

    private fun showOutletType(type: OutletTypeSelection?) {
        binding.outletTypeTextView.apply {
            // Without a type, the earlier text and start icon stay. The dropdown icon and click
            // listener are still set, so the menu can be opened before any outlet is chosen.
            if (type != null) {
                text = type.displayName(requireContext())
                setStartIcon(this, ContextCompat.getDrawable(requireContext(), type.imageResource()))
            }
            setEndIcon(this, ContextCompat.getDrawable(requireContext(), DrawableIds.ic_outlet_type_dropdown))
            setOnClickListener { outletMenu.show() }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.visibility = VISIBLE
        // Connects the toolbar's up button to the nav controller, then swaps in this screen's own
        // navigation icon.
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(DrawableIds.ic_toolbar_navigation)
        binding.toolbar.configureToolbar()
    }

    private fun showUnpairConfirm() {
        val dialog = ConfirmOrCancelDialog
            .create(
                this,
                0,
                ConfirmOrCancelDialog.DialogUIState(
                    title = getString(StringIds.unpair_car_dialog_title),
                    spannableBody = getString(StringIds.unpair_car_dialog_body),
                    buttonOk = getString(StringIds.unpair_car_dialog_confirm),
                    buttonCancel = getString(StringIds.unpair_car_dialog_cancel),
                    dialogStyle = DialogStyle.Alert
                )
            )
        // Only the positive button starts unpairing; cancel just closes the dialog.
        dialog.setPositiveCallback(::onUnpairConfirmed)
        dialog.show(parentFragmentManager, "ConfirmOrCancelDialog")
    }

    private fun onUnpairConfirmed() {
        // Runs in the view lifecycle scope, so the call and its result handling are cancelled if
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val canNavigate = carViewModel.unpair()
            onCarResult(canNavigate)
        }
    }

    private fun onCarResult(succeed: Boolean) {
        // Success shows a banner and leaves the user here. Failure goes to the unpair error screen
        // through navigateIfNotCurrent.
        if (succeed) {
            showBanner(
                ElliBannerView.Content.create(StringIds.car_unpaired_banner),
            )
        } else {
            navigateIfNotCurrent(NavIds.unpair_car_error_destination)
        }
    }

    private fun bindCar(car: ManualCar) {
        binding.nameInput.setText(car.name)
        bindVin(car)
        // The stored outlet goes through the view model rather than straight to the view, so
        // selectedOutletFlow updates the field and the Max DC fields.
        car.outletType?.run(carViewModel::selectOutletType)
        // The numbers are written back with toSafeString into the same fields onSaveClick reads.
        binding.passwordInput.setText(car.power.toSafeString())
        binding.confirmInput.setText(car.range.toSafeString())
        binding.emailInput.setText(car.capacity.toSafeString())
    }

    private fun bindVin(car: ManualCar) {
        // The pairing section becomes visible once any car is bound, whether or not it has a VIN.
        binding.pairCarGroup.visibility = VISIBLE
        // With no VIN, the screen shows the missing text, a not-paired icon tinted from the theme
        // and an HTML pair link, and hides unpairing.
        if (car.vin == null) {
            binding.carVinTextView.text = getString(StringIds.car_vin_missing)
            clearTextStyle(binding.carVinTextView)
            setDrawable(
                binding.carVinTextView,
                DrawableIds.ic_car_not_paired,
                requireContext().resolveThemeAttribute(ColorAttrs.carNotPairedIconTint)
            )

            binding.pairCarTextView.visibility = VISIBLE
            binding.pairCarTextView.text = toHtml(getString(StringIds.pair_car_link))
            binding.pairCarTextView.setOnClickListener(::pairCar)
            binding.unpairCarGroup.visibility = GONE
        } else {
            // With a VIN, the screen shows it in the format string with the paired icon, hides the
            // pair link and lets the tertiary button open the unpair confirmation.
            binding.carVinTextView.text = getString(StringIds.car_vin_format, car.vin)
            clearTextStyle(binding.carVinTextView)
            setTextStyle(
                binding.carVinTextView,
                DrawableIds.ic_car_paired,
                requireContext().getColor(ColorIds.car_paired_icon_tint),
            )

            binding.pairCarTextView.visibility = GONE
            binding.unpairCarGroup.visibility = VISIBLE
            binding.tertiaryButton.setOnClickListener { showUnpairConfirm() }
        }
    }

    private fun pairCar(view: View) {
        // The pairing deep link passes this screen's args.origin under the origin key string.
        findNavController().navigate(
            buildDeepLink(
                requireContext(),
                StringIds.pair_car_deep_link,
                DeepLinkParam(getString(StringIds.deep_link_origin_key), args.origin)
            )
        )
    }

    /**
     * The name argument is not used; only the fixed welcome title and subtitle strings are set.
     */
    private fun showDefaultTexts(name: String) {
        binding.welcomeTitleTextView.text = getString(StringIds.car_description_welcome_title)
        binding.helpLabel.text = getString(StringIds.car_description_welcome_subtitle)
    }
}
