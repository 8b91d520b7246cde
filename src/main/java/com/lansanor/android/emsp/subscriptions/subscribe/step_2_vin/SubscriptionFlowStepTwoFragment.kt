/*
 * Runs one step of a subscription flow. The view binding, three view models and the
 * fragment-result listeners for dialogs are wired together here. One view model is shared at
 * activity scope, and the vehicle model is built from that model's selected tariff. Typed text is
 * pushed into both fragment-scoped models, and view model events open dialogs. Dialog answers come
 * back through result listeners and are told apart by the tag string passed when each dialog was
 * opened. Accepting a dialog and the requestSync event both end the same way: acceptPlugAndCharge
 * runs, then position 2 is selected.
 */
package com.lansanor.android.emsp.subscriptions.subscribe.step_2_vin

import unnamed.buildDeepLink
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import unnamed.setFragmentResult
import unnamed.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import com.lansanor.charging.dialog.DialogStyle
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.ChargingSettings
import unnamed.FlowDirections
import unnamed.FragmentSubscriptionFlowStepTwoBinding
import unnamed.KeyboardHelper
import unnamed.TariffViewModel
import unnamed.VehicleControlRepository
import unnamed.addChangeListener
import unnamed.toSpanned
import unnamed.setText
import unnamed.clearError
import unnamed.collectFlow
import unnamed.bindVisibility
import unnamed.showError
import unnamed.viewBinding

internal class SubscriptionFlowStepTwoFragment : Fragment(R.layout.fragment_subscription_flow_step_two) {

    private val binding by viewBinding(FragmentSubscriptionFlowStepTwoBinding::bind)
    /**
     * Activity scope means this state outlives the fragment, so onResume resets loading and submit
     * state on it.
     */
    private val stepTwoViewModel by activityViewModel<TariffViewModel>()
    /**
     * Created lazily on first access, so buildAnalyticsParams reads
     * stepTwoViewModel.selectedTariff at that moment, not when the fragment is constructed.
     */
    private val vinViewModel by viewModel<VehicleControlRepository> { buildAnalyticsParams() }
    private val plugAndChargeViewModel by viewModel<ChargingSettings>()

    /**
     * Runs on every return to the foreground, for example after a navigated-to screen is popped,
     * so the button is never left disabled or loading.
     */
    override fun onResume() {
        super.onResume()
        stepTwoViewModel.setLoading(false)
        stepTwoViewModel.setSubmitEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and result listeners are set up before any flow is collected, so early emissions
        // find their targets ready.
        binding.bindViews()
        plugAndChargeViewModel.collectPlugAndChargeFlows()
        vinViewModel.collectVinFlows()
        stepTwoViewModel.collectStepTwoFlows()
    }

    private fun FragmentSubscriptionFlowStepTwoBinding.bindViews() {
        e.setHtml(R.string.plug_and_charge_info_html)
        e.setOnLinkClickListener { onHtmlTagClicked(it) }

        c.c.text = getString(R.string.vin_info_link).toSpanned()
        c.c.setOnClickListener { findNavController().navigate(FlowDirections.actionDirections()) }
        // Null text is ignored. Each non-null change sends the same string to both models and
        // clears any error that requestWake put on c.e.
        c.d.addChangeListener { vin ->
            vin?.let {
                lifecycleScope.launch {
                    val text = it.toString()
                    vinViewModel.setVin(text)
                    plugAndChargeViewModel.setLabel(text)
                    c.e.clearError()
                }
            }
        }

        setFragmentResultListener("html_tag_click") { _, bundle ->
            val tag = bundle.getSerializable("html_tag") ?: return@setFragmentResultListener
            when (tag) {
                HtmlTextView.Tag.SUPPORT -> findNavController().navigate(requireContext().buildDeepLink(R.string.support_deep_link))
                else -> Unit
            }
        }

        setFragmentResultListener("positive_click_event") { _, bundle ->
            val resultKey = bundle.getString("ConfirmOrCancelDialog", "")
            when (resultKey) {
                "special_tariff" -> {
                    // Returns to tariffsFragment and keeps it (inclusive is false). It then posts
                    // a result asking that screen to clear its tariffs.
                    findNavController().popBackStack(R.id.tariffsFragment, false)
                    setFragmentResult("tariffs_refresh_key", bundleOf("should_clear_tariffs" to true))
                }
                else -> {
                    acceptPlugAndCharge()
                    stepTwoViewModel.selectPosition(2)
                }
            }
        }

        // Declining the special tariff continues with the current one, the same as a positive
        // answer elsewhere. A negative answer from any other dialog does nothing.
        setFragmentResultListener("negative_click_event") { _, bundle ->
            val resultKey = bundle.getString("ConfirmOrCancelDialog", "")
            when (resultKey) {
                "special_tariff" -> {
                    acceptPlugAndCharge()
                    stepTwoViewModel.selectPosition(2)
                }
                else -> Unit
            }
        }
    }

    private fun onHtmlTagClicked(tag: HtmlTextView.Tag) {
        when (tag) {
            // The two message strings are joined with a blank line into one description, and the
            // second description is left empty.
            HtmlTextView.Tag.HOW_DOES_PLUG_AND_CHARGE_WORK -> findNavController().navigate(
                FlowDirections.toHowDoesPlugAndChargeWork(
                    titleText = getString(R.string.plug_and_charge_dialog_title),
                    secondDescriptionText = "",
                    descriptionText = getString(R.string.plug_and_charge_dialog_message) + "\n\n" + getString(R.string.plug_and_charge_dialog_message_details),
                    buttonText = getString(R.string.plug_and_charge_dialog_button)
                )
            )
            else -> Unit
        }
    }

    private fun TariffViewModel.collectStepTwoFlows() {
        // Back clicks are acted on only while the fragment is resumed; any that arrive otherwise
        // are dropped. The keyboard is hidden before connect is called.
        collectFlow(backClicks) {
            if (isResumed) {
                KeyboardHelper.hide(requireView())
                vinViewModel.connect()
            }
        }
    }

    /**
     * Inside with(binding), bare names such as b, c, d, f and g resolve to binding members, and
     * flow names resolve to the repository receiver.
     */
    private fun VehicleControlRepository.collectVinFlows() = with(binding) {
        bindVisibility(observeReady, b)

        collectFlow(observeRefresh) {
            disconnect()
        }

        // The dialog's tag is "skip_pairing", so its positive answer reaches the else branch of
        // the positive-click listener.
        collectFlow(observeReset()) {
            findNavController().navigate(
                FlowDirections.toSkipVinDialog(
                    title = getString(R.string.skip_pairing_dialog_title),
                    spannableBody = getString(R.string.skip_pairing_dialog_message),
                    buttonOk = getString(R.string.skip_pairing_dialog_action),
                    buttonCancel = getString(R.string.skip_pairing_dialog_cancel),
                    dialogStyle = DialogStyle.Secondary,
                    tag = "skip_pairing"
                )
            )
        }

        // The error set here stays until the next text change clears it.
        collectFlow(requestWake()) {
            c.e.showError(getString(R.string.vin_error))
        }

        // The tag "special_tariff" is the key that both click listeners match on.
        collectFlow(requestRefresh) {
            findNavController().navigate(
                FlowDirections.toSpecialTariffsAvailableDialog(
                    title = getString(R.string.special_tariff_dialog_title),
                    spannableBody = getString(R.string.special_tariff_dialog_message),
                    buttonOk = getString(R.string.special_tariff_dialog_confirm),
                    buttonCancel = getString(R.string.special_tariff_dialog_cancel),
                    dialogStyle = DialogStyle.Primary,
                    tag = "special_tariff"
                )
            )
        }

        // This is the same acceptance path the dialogs use, taken without asking the user.
        collectFlow(requestSync) {
            acceptPlugAndCharge()
            stepTwoViewModel.selectPosition(2)
        }

        collectFlow(observeAlerts) {
            // Passing 0 removes the end icon.
            c.e.setEndIconDrawable(if (it) R.drawable.vin_end_icon else 0)
        }

        collectFlow(observeVin) {
            c.e.hint = it
        }

        collectFlow(observeClimate) {
            g.isChecked = it
        }

        collectFlow(observeOnline) {
            // The next layout change, the visibility of d, is animated.
            TransitionManager.beginDelayedTransition(binding.root)
            d.isVisible = it
        }

        // Null statuses are skipped. The resolved color is used both for the compound drawable
        // tint and for the text.
        collectFlow(observeStatus.filterNotNull()) {
            val color = ContextCompat.getColor(requireContext(), it.colorRes)
            TextViewCompat.setCompoundDrawableTintList(f, ColorStateList.valueOf(color))
            f.setTextColor(color)
            f.setText(it.text)
        }

        bindVisibility(observeCharging, f)
        bindVisibility(observeLocked, g)
    }

    private fun ChargingSettings.collectPlugAndChargeFlows() {
        collectFlow(observeLabel()) {
            binding.c.d.setText(it)
            // A label from the settings is written both into the input and into the vehicle
            // model's VIN.
            lifecycleScope.launch { vinViewModel.setVin(it) }
        }

        collectFlow(observeEnabled()) {
            // Pairing starts only on true emissions; false is ignored.
            if (it) lifecycleScope.launch { plugAndChargeViewModel.pairCar(false) }
        }
    }

    private fun acceptPlugAndCharge() = with(binding) {
        // Charging is enabled only when d is visible and g is checked. Callers still select
        // position 2 either way.
        if (d.isVisible && g.isChecked) lifecycleScope.launch {
            vinViewModel.setChargingEnabled(true)
        }
    }

    private fun buildAnalyticsParams() = with(stepTwoViewModel.selectedTariff) {
        // Koin parameters are positional, so this order must match the order the
        // VehicleControlRepository definition reads them in.
        parametersOf(
            stepTwoViewModel.tariffFlow,
            ionity,
            vehicleBased,
            plugAndChargeCapable
        )
    }

    companion object
}
