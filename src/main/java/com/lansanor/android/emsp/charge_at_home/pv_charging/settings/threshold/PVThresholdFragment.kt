/*
 * Shows a slider screen for a charger's PV charging threshold, keyed by the chargerId navigation
 * argument that is handed to the view model. onViewCreated starts collecting the view model's
 * state and save-result flows, then wires the toolbar, the error panel and the slider. Each state
 * emission first hides every view and then shows the loading, error or content views. User slider
 * moves go to updateThreshold, the save button calls saveThreshold, and a failed save opens an
 * info dialog.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings.threshold

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.threshold.ThresholdViewModel.SliderData
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.threshold.ThresholdViewModel.ThresholdInputError
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.threshold.ThresholdViewModel.ThresholdSaveResult
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.threshold.ThresholdViewModel.ThresholdUiState

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import unnamed.BaseChargerFragment
import unnamed.ChipStyleIds
import unnamed.FragmentPvChargingThresholdBinding
import unnamed.LayoutCahErrorStateBinding
import unnamed.LayoutChargeAtHomeLoadingAnimationBinding
import unnamed.LayoutIds
import unnamed.LayoutPvChargingThresholdContentBinding
import unnamed.NavigationIds
import unnamed.PVThresholdFragmentArgs
import unnamed.StringRes
import unnamed.setUiText
import unnamed.collectFlow
import unnamed.infoDialogDirections
import unnamed.setDebouncedClicks
import unnamed.setIllustrationResId
import unnamed.setupToolbarMenu
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

internal class PVThresholdFragment : BaseChargerFragment(LayoutIds.fragmentPvChargingThreshold) {

    private val binding by viewBinding(FragmentPvChargingThresholdBinding::bind)

    private val contentBinding by viewBinding(LayoutPvChargingThresholdContentBinding::bind)

    private val errorBinding by viewBinding(LayoutCahErrorStateBinding::bind)

    private val loadingAnimationBinding by viewBinding(LayoutChargeAtHomeLoadingAnimationBinding::bind)

    /**
     * The chargerId from the navigation arguments is passed as a Koin parameter when the view
     * model is first created. navArgs is a lazy delegate, so its declaration further down does not
     * matter.
     */
    private val viewModel: ThresholdViewModel by viewModel { parametersOf(navArgs.chargerId) }

    private val navArgs: PVThresholdFragmentArgs by navArgs()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        collectState(viewModel)
        setupToolbar(binding)
        setupErrorState(errorBinding)
        setupSlider(contentBinding)
    }

    /**
     * Sets both bounds before the value, so the chosen value is applied against the new range. The
     * three labels come from the same SliderData, so the text matches the slider.
     */
    private fun renderSliderData(sliderData: SliderData) {
        contentBinding.run {
            slider.run {
                valueTo = sliderData.row.max
                valueFrom = sliderData.row.min
                value = sliderData.row.chosen
            }
            pvThresholdTextView.setUiText(sliderData.formatted.chosen)
            maxThresholdTextView.setUiText(sliderData.formatted.max)
            minThresholdTextView.setUiText(sliderData.formatted.min)
        }
    }

    private fun setupErrorState(errorState: LayoutCahErrorStateBinding) {
        errorState.title.setText(StringRes.thresholdErrorTitle)
        errorState.illustration.setIllustrationResId(ChipStyleIds.errorIllustration)
        errorState.message.setText(StringRes.thresholdErrorMessage)
    }

    private fun setupSlider(content: LayoutPvChargingThresholdContentBinding) {
        content.slider.run {
            // Removing earlier listeners leaves exactly one listener that forwards to the view
            // model.
            clearOnChangeListeners()
            // Setting the value in renderSliderData also fires this listener with fromUser false.
            // The check stops a render from being sent back as a threshold update.
            addOnChangeListener { _, value, fromUser ->
                // Only react to changes made by the user
                if (!fromUser) return@addOnChangeListener
                viewModel.updateThreshold(value)
            }
        }
    }

    private fun showSavingError() {
        val navController = findNavController()
        val context = requireContext()
        val req = getString(StringRes.thresholdErrorTitle)
        val reason = getString(StringRes.thresholdErrorMessage)
        val cta = getString(StringRes.dialogButtonText)
        // The dialog reuses the title and message strings of the inline error panel and adds a
        // button label.
        navController.navigate(context.infoDialogDirections(req, reason, cta, NavigationIds.pvThreshold))
    }

    private fun setupToolbar(fragmentBinding: FragmentPvChargingThresholdBinding) {
        fragmentBinding.toolbar.setupWithNavController(findNavController())
        fragmentBinding.toolbar.setNavigationIcon(ChipStyleIds.navigationIcon)
        fragmentBinding.toolbar.setupToolbarMenu()
        // The click only starts a save. The outcome arrives later through saveResult, which
        // collectState handles.
        fragmentBinding.saveThresholdButton.setDebouncedClicks {
            viewModel.saveThreshold()
        }
    }

    /**
     * Renders every UI state and shows an error dialog when saving the threshold fails.
     */
    private fun collectState(thresholdViewModel: ThresholdViewModel) {
        collectFlow(thresholdViewModel.state) {
            // Every emission starts from a blank screen, so views from the previous state never
            // linger. Each branch then turns on only what it needs.
            hideAllViews()
            when (it) {
                is ThresholdUiState.Error -> {
                    // Only DataIsInvalid shows the error panel. Any other input error leaves every
                    // view hidden, although the slider still receives default data.
                    if (it.error == ThresholdInputError.DataIsInvalid) {
                        renderSliderData(SliderData.default)
                        binding.errorState.root.isVisible = true
                    }
                }
                is ThresholdUiState.Loading -> {
                    binding.loadingOverlay.isVisible = true
                    loadingAnimationBinding.loadingProgressBar.isVisible = true
                    // When slider data is known, the content and save button are shown beneath the
                    // loading overlay. When it is null, default values are rendered but the
                    // content stays hidden.
                    it.sliderData?.let { sliderData ->
                        renderSliderData(sliderData)
                        binding.run {
                            content.root.isVisible = true
                            saveThresholdButton.isVisible = true
                        }
                    } ?: renderSliderData(SliderData.default)
                }
                is ThresholdUiState.Success -> {
                    renderSliderData(it.sliderData)
                    binding.run {
                        content.root.isVisible = true
                        saveThresholdButton.isVisible = true
                    }
                }
            }
        }
        collectFlow(thresholdViewModel.saveResult) {
            when (it) {
                ThresholdSaveResult.SavingThresholdFailed -> showSavingError()
                // A successful save leaves the screen as it is.
                ThresholdSaveResult.SavingThresholdSucceeded -> {
                }
            }
        }
    }

    /**
     * Covers every view that any state branch can show. A view newly shown by a branch must also
     * be hidden here, or it would stay visible across state changes.
     */
    private fun hideAllViews() {
        loadingAnimationBinding.loadingProgressBar.isVisible = false
        binding.run {
            loadingOverlay.isVisible = false
            content.root.isVisible = false
            saveThresholdButton.isVisible = false
            errorState.root.isVisible = false
        }
    }
}
