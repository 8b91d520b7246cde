/*
 * Screen that lets the user pick the access mode of one charger, backed by an AuthModeViewModel
 * created with the charger id from the navigation arguments. Once the view exists, the toolbar and
 * list are set up and two flows are collected while the fragment is started. The state flow fills
 * the adapter, the loading indicator and an inline hint, and the result flow turns failures into
 * an error dialog. Row taps come back through onAuthModeSelected. It either hands the chosen type
 * to the view model or, for open access that needs confirmation, first shows a confirm dialog
 * whose positive button sends Open.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.charge_at_home.R
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.charging.dialog.ConfirmOrCancelDialog
import com.lansanor.charging.dialog.DialogStyle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseChargerFragment
import unnamed.ChargerAuthModeFragmentArgs
import unnamed.FragmentChargerSettingsAuthModeBinding
import unnamed.LayoutChargeAtHomeLoadingAnimationBinding
import unnamed.Logger
import unnamed.Theme
import unnamed.clearIcon
import unnamed.collectWhenStarted
import unnamed.infoArguments
import unnamed.setTextResource
import unnamed.setupToolbarMenu
import androidx.navigation.ui.setupWithNavController
import unnamed.showIcon
import unnamed.viewBinding

class ChargerAuthModeFragment : BaseChargerFragment(R.layout.fragment_charger_settings_auth_mode) {

    private val binding by viewBinding(FragmentChargerSettingsAuthModeBinding::bind)
    private val loadingAnimationBinding by viewBinding(LayoutChargeAtHomeLoadingAnimationBinding::bind)
    private val args by navArgs<ChargerAuthModeFragmentArgs>()

    /**
     * Koin passes the charger id as a parameter; the delegate is lazy, so the navigation arguments
     * are read only on first access.
     */
    private val viewModel: AuthModeViewModel by viewModel { parametersOf(args.chargerId) }

    /**
     * Created with the fragment, before any view exists, and attached to the list in setupToolbar.
     */
    private val adapter = AuthModeAdapter(::onAuthModeSelected)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding)
        observeState(viewModel)
    }

    private fun setupToolbar(binding: FragmentChargerSettingsAuthModeBinding) = with(binding) {
        val navController = findNavController()
        toolbar.setupWithNavController(navController)
        toolbar.setNavigationIcon(Theme.Drawable.ArrowLeftIcon)

        toolbar.setupToolbarMenu()

        binding.recyclerView.adapter = adapter
    }

    private fun observeState(viewModel: AuthModeViewModel) {
        collectWhenStarted(viewModel.state) { state ->
            adapter.setItems(state.items)
            loadingAnimationBinding.loadingProgressBar.isVisible = state.isLoading
            with(binding.inlineNotificationView) {
                setTextResource(state.availabilityHint.message)
                severity = state.availabilityHint.severity
                // Cleared first so an icon from an earlier hint does not remain when the new hint
                // has none.
                clearIcon()
                state.availabilityHint.drawableRes?.let { showIcon(it) }
                isVisible = state.availabilityHint.visible
            }
        }
        collectWhenStarted(viewModel.observeResults()) { result ->
            when (result) {
                // Both failure kinds show the same error dialog; success is only logged.
                AuthModeViewModel.AuthOutcome.GenericFailure,
                AuthModeViewModel.AuthOutcome.OfflineFailure -> showErrorDialog()
                AuthModeViewModel.AuthOutcome.Success -> Logger.d(viewModel, "Successfully changed Auth Mode of station")
            }
        }
    }

    private fun onAuthModeSelected(item: AuthModeAdapter.Item) {
        // Switching to open access has to be confirmed by the user first
        if (item.requiresConfirmation &&
            item.type == AuthModeAdapter.Item.AccessType.Open
        ) {
            showConfirmDialog()
        } else {
            // Any other item, including open access without confirmation, is sent straight to the
            // view model.
            viewModel.onItemTypeSelected(item.type)
        }
    }

    private fun showErrorDialog() {
        findNavController().navigate(
            requireContext().infoArguments(
                getString(R.string.st_charger_op_mode_change_mode_error_title_current_requested),
                getString(R.string.st_charger_op_mode_change_mode_error_text),
                getString(R.string.error_dialog_button_text),
            ),
        )
    }

    private fun showConfirmDialog() {
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.colorAlert, typedValue, false)
        val themeColor = typedValue.data
        val data = ConfirmOrCancelDialog.DialogUIState(
            title = getString(R.string.st_charger_entity_access_open_alert_message_title),
            spannableBody = getString(R.string.st_charger_entity_access_open_alert_message_body),
            buttonOk = getString(R.string.CONFIRM_BORDER),
            buttonCancel = getString(R.string.CANCEL),
            dialogStyle = DialogStyle.Alert,
        )

        // Only the positive button is wired, so cancelling sends nothing to the view model and
        // leaves the current mode unchanged.
        val dialog = ConfirmOrCancelDialog.newInstance(this, 0, data).also {
            it.setPositiveCallback {
                onConfirmed()
            }
        }
        dialog.show(parentFragmentManager, "ConfirmOrCancelDialog")
    }

    private fun onConfirmed() {
        // Always Open, since this path is reached only from the confirm dialog shown for an open
        // access item.
        viewModel.onItemTypeSelected(AuthModeAdapter.Item.AccessType.Open)
    }

}
