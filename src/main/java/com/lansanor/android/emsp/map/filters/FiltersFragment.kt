/*
 * Shows a bottom sheet of map filter controls: switches, two selectable option lists and a speed
 * range slider. Each control writes to one of several Koin view models, and the fragment collects
 * those view models' flows back into the views, so what is shown follows stored state rather than
 * the last tap. Whenever a view model emits a reload or completion event, or defaults are reset,
 * the fragment posts an empty "TRIGGER_MAP_RELOAD" fragment result for whichever screen listens.
 * onViewCreated binds the listeners first, then starts every collector, then registers a back
 * handler that posts "filters_dismiss" before popping.
 */
package com.lansanor.android.emsp.map.filters

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.slider.RangeSlider
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AccessMode
import unnamed.AccessModeAdapter
import unnamed.AccessModeItem
import unnamed.AccessModesAdapter
import unnamed.ActionIds
import unnamed.BooleanPrefsSource
import unnamed.BooleanStateViewModel
import unnamed.BooleanToggleViewModel
import unnamed.FeatureFlags2
import unnamed.FilterOption
import unnamed.FilterOptionsViewModel
import unnamed.FragmentFiltersBinding
import unnamed.Logger
import unnamed.OptionSwitchesViewModel
import unnamed.PairCardColors
import unnamed.ResourceIds
import unnamed.SettingsViewModel
import unnamed.SpeedRangeViewModel
import unnamed.TextStyles
import unnamed.bindToView
import unnamed.collectOnLifecycle
import unnamed.expandFully
import unnamed.resolveColor
import unnamed.speedLimits
import unnamed.viewBinding

class FiltersFragment : BottomSheetDialogFragment() {

    companion object

    private val binding: FragmentFiltersBinding by viewBinding(FragmentFiltersBinding::bind)

    /**
     * Each view model delegate here resolves through Koin scoped to this fragment and is created
     * on first access, which happens in onViewCreated.
     */
    private val prefsSource: BooleanPrefsSource by viewModel()

    private val mapViewModel: BooleanStateViewModel by viewModel()

    private val toggleViewModel: BooleanToggleViewModel by viewModel()

    private val speedRangeViewModel: SpeedRangeViewModel by viewModel()

    private val optionsViewModel: OptionSwitchesViewModel by viewModel()

    private val filterViewModel: SettingsViewModel by viewModel()

    private val filterOptionsViewModel: FilterOptionsViewModel by viewModel()

    private val filterApi: FeatureFlags2 = get()

    /**
     * Lazy because requireContext only works once the fragment is attached; the colors are first
     * needed when speed labels are styled.
     */
    private val checkedColor by lazy(::createCheckedColor)

    private val uncheckedColor by lazy(::createUncheckedColor)

    private fun createUncheckedColor() =
        ColorStateList.valueOf(requireContext().resolveColor(PairCardColors.unselectedTextColor))

    private fun createCheckedColor() =
        ColorStateList.valueOf(requireContext().resolveColor(PairCardColors.selectedTextColor))

    private val filterAdapter by lazy { AccessModesAdapter(::handleFilterToggle) }

    private val speedAdapter by lazy { AccessModeAdapter(::onSpeedToggled) }

    /**
     * Each tap sends the inverse of the item's current isSelected; the list itself changes only
     * when the view model's items flow emits again.
     */
    private fun handleFilterToggle(item: AccessModeItem) {
        when (item.type) {
            AccessMode.RfidCard -> filterViewModel.setVibrationEnabled(!item.isSelected)
            AccessMode.App -> filterViewModel.setFilterEnabled(!item.isSelected)
            AccessMode.PlugAndCharge -> filterViewModel.setSoundEnabled(!item.isSelected)
        }
    }

    /**
     * The color is set after the text appearance so that any color carried by the appearance does
     * not override the selected or unselected color.
     */
    private fun applyTextStyle(value: Boolean, view: TextView) {
        view.setTextAppearance(if (value) TextStyles.selected else TextStyles.unselected)
        view.setTextColor(if (value) checkedColor else uncheckedColor)
    }

    /**
     * Swaps the argument order so the speed label calls read view first.
     */
    private fun applyStyle(view: TextView, value: Boolean) = applyTextStyle(value, view)

    private fun observeFilterViewModel(viewModel: SettingsViewModel) {
        // The adapter shows each emitted list; an emission on events only triggers a map reload.
        collectOnLifecycle(viewModel.items, filterAdapter::submitList)
        collectOnLifecycle(viewModel.events) {
            setFragmentResult("TRIGGER_MAP_RELOAD", Bundle.EMPTY)
        }
    }

    private fun observeMapViewModel(viewModel: BooleanStateViewModel) {
        // Switches set here are programmatic, so their change listeners see isPressed false and do
        // not write the value back.
        collectOnLifecycle(viewModel.enabledState) { binding.mapToggleSwitch.isChecked = it }
        collectOnLifecycle(viewModel.eventFlow) {
            setFragmentResult("TRIGGER_MAP_RELOAD", Bundle.EMPTY)
        }
    }

    private fun observeToggleViewModel(viewModel: BooleanToggleViewModel) {
        collectOnLifecycle(viewModel.observeToggle()) { binding.toggleSwitch.isChecked = it }
        collectOnLifecycle(viewModel.observeCompletion()) {
            setFragmentResult("TRIGGER_MAP_RELOAD", Bundle.EMPTY)
        }
    }

    private fun observePrefsSource(viewModel: BooleanPrefsSource) {
        collectOnLifecycle(viewModel.observeDarkMode()) {
            // The reset button is visible only while this flow emits true.
            binding.resetButton.visibility = if (it) View.VISIBLE else View.GONE
        }
        collectOnLifecycle(viewModel.observeAutoSave()) {
            // When this flag turns false the toggle is forced off in both the view and its view
            // model; a true value changes nothing.
            if (!it) {
                binding.toggleSwitch.isChecked = false
                toggleViewModel.setToggle(false)
            }
        }
        bindToView(viewModel.observeNotifications(), binding.infoText)
    }

    private fun observeOptionsViewModel(viewModel: OptionSwitchesViewModel) {
        collectOnLifecycle(viewModel.observeThirdOption()) { binding.thirdOptionSwitch.isChecked = it }
        collectOnLifecycle(viewModel.observeFourthOption()) { binding.fourthOptionSwitch.isChecked = it }
        collectOnLifecycle(viewModel.observeSecondOption()) { binding.secondOptionSwitch.isChecked = it }
        collectOnLifecycle(viewModel.observeFirstOption()) { binding.firstOptionSwitch.isChecked = it }
        collectOnLifecycle(viewModel.observeReloadEvents()) { setFragmentResult("TRIGGER_MAP_RELOAD", Bundle.EMPTY) }
    }

    private fun observeSpeedItems(viewModel: FilterOptionsViewModel) {
        collectOnLifecycle(viewModel.observeOptions(), speedAdapter::submitList)
        collectOnLifecycle(viewModel.observeReloadEvents()) { setFragmentResult("TRIGGER_MAP_RELOAD", Bundle.EMPTY) }
    }

    private fun observeSpeedRange(viewModel: SpeedRangeViewModel) {
        // The view model works in speeds while the slider works in indexes into speedLimits, so
        // each emitted pair is converted before it is shown.
        collectOnLifecycle(viewModel.observeSpeedRange()) { (from, to) ->
            val indexFrom = speedLimits.indexOf(from)
            val indexTo = speedLimits.indexOf(to)
            with(binding.speedSlider) {
                setValues(indexFrom.toFloat(), indexTo.toFloat())
            }
            with(binding) {
                // Label i is styled as selected when indexFrom <= i <= indexTo; for indexes 1 and
                // 3 that gives speed1, speed2 and speed3.
                applyStyle(speed0, indexFrom <= 0 && indexTo >= 0)
                applyStyle(speed1, indexFrom <= 1 && indexTo >= 1)
                applyStyle(speed2, indexFrom <= 2 && indexTo >= 2)
                applyStyle(speed3, indexFrom <= 3 && indexTo >= 3)
                applyStyle(speed4, indexFrom <= 4 && indexTo >= 4)
                applyStyle(speed5, indexFrom <= 5 && indexTo >= 5)
                applyStyle(speed6, indexFrom <= 6 && indexTo >= 6)
            }
        }
        collectOnLifecycle(viewModel.observeReloadEvents()) { setFragmentResult("TRIGGER_MAP_RELOAD", Bundle.EMPTY) }
    }

    private fun onSpeedToggled(it: FilterOption) {
        filterOptionsViewModel.setOptionSelected(it.id, !it.isSelected)
    }

    private fun bindListeners(viewBinding: FragmentFiltersBinding) {
        with(viewBinding) {
            // The toolbar pops without posting "filters_dismiss", unlike the system back callback.
            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
            resetButton.setOnClickListener {
                // The reload result is posted only after resetDefaults returns inside the
                // coroutine, so listeners reload after the reset.
                lifecycleScope.launch {
                    prefsSource.resetDefaults()
                    setFragmentResult("TRIGGER_MAP_RELOAD", Bundle.EMPTY)
                }
            }
            detailsButton.setOnClickListener {
                findNavController().navigate(ActionIds.detailsDestination)
            }
            mapToggleRow.setOnClickListener {
                // A row tap asks for the opposite of the switch's current state; the switch
                // updates when enabledState emits.
                mapViewModel.setEnabled(!mapToggleSwitch.isChecked)
            }
            // isPressed separates a user touch from the isChecked writes made by the collectors,
            // so emitted state does not loop back into the view model.
            mapToggleSwitch.setOnCheckedChangeListener { button, checked ->
                if (button.isPressed) mapViewModel.setEnabled(checked)
            }
            toggleRow.setOnClickListener {
                // The toggle can change only while isFeatureEnabled is true; otherwise it is
                // forced off and the sign-up destination opens.
                if (prefsSource.isFeatureEnabled()) toggleViewModel.setToggle(!toggleSwitch.isChecked) else showUnavailableDialog()
            }
            toggleSwitch.setOnCheckedChangeListener { button, checked ->
                if (button.isPressed) if (prefsSource.isFeatureEnabled()) toggleViewModel.setToggle(checked) else showUnavailableDialog()
            }
            firstOptionSwitch.setOnCheckedChangeListener { button, checked ->
                if (button.isPressed) optionsViewModel.setFirstOption(checked)
            }
            thirdOptionSwitch.setOnCheckedChangeListener { button, checked ->
                if (button.isPressed) optionsViewModel.setThirdOption(checked)
            }
            secondOptionSwitch.setOnCheckedChangeListener { button, checked ->
                if (button.isPressed) optionsViewModel.setSecondOption(checked)
            }
            fourthOptionSwitch.setOnCheckedChangeListener { button, checked ->
                if (button.isPressed) optionsViewModel.setFourthOption(checked)
            }
            speedSlider.apply {
                // In index space a separation of 1 keeps the two handles at least one speed step
                // apart.
                setMinSeparationValue(1f)
                // Both this and slider refer to speedSlider here; they fill the handler's two
                // slider parameters.
                addOnChangeListener { slider, value, fromUser -> onRangeChangeFinished(this, slider, value, fromUser) }
            }
            // The first six labels show speedLimits values truncated to whole numbers, so 50.0
            // would show as 50; the last label uses a string resource instead.
            speed0.text = speedLimits[0].toInt().toString()
            speed1.text = speedLimits[1].toInt().toString()
            speed2.text = speedLimits[2].toInt().toString()
            speed3.text = speedLimits[3].toInt().toString()
            speed4.text = speedLimits[4].toInt().toString()
            speed5.text = speedLimits[5].toInt().toString()
            speed6.text = getString(ResourceIds.maxSpeedLabel)
            // The lazy adapters are created here, the first time they are accessed.
            accessModesList.adapter = filterAdapter
            filterOptionsList.adapter = speedAdapter
        }
    }

    // Slider values are indexes into speedLimits; only user changes spanning at least one step are applied.
    private fun onRangeChangeFinished(evSlider: RangeSlider, settingsSlider: RangeSlider, f: Float, fromUser: Boolean) {
        // Values set by observeSpeedRange arrive with fromUser false and are ignored, so only user
        // drags reach the view model.
        if (fromUser) {
            val values = evSlider.values
            // The fallbacks 0 and 6 cover an empty values list and select the whole range.
            val startValueIndex = values.firstOrNull()?.toInt() ?: 0
            val stopValueIndex = values.lastOrNull()?.toInt() ?: 6
            // toInt truncates a fractional handle position, so 2.7 reads speedLimits[2].
            val fromSpeed = speedLimits[startValueIndex]
            val toSpeed = speedLimits[stopValueIndex]
            // This is a span of indexes, not a speed: handles at 2 and 5 give 3, which passes for
            // any stepSize up to 3.
            val currentSpeed = stopValueIndex - startValueIndex
            if (currentSpeed >= settingsSlider.stepSize) {
                speedRangeViewModel.setSpeedRange(fromSpeed.toInt(), toSpeed.toInt())
            }
        }
    }

    private fun showUnavailableDialog() {
        // The toggle is forced off in both the view and the view model before navigating, so it
        // does not stay on while sign-up is shown.
        binding.toggleSwitch.isChecked = false
        toggleViewModel.setToggle(false)
        findNavController().navigate(ToSignUpNavigation.Companion.create(resources.getString(ResourceIds.unavailableMessage)))
    }

    /**
     * Only the root view is returned; the binding property later binds to that same view through
     * FragmentFiltersBinding::bind.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentFiltersBinding.inflate(inflater, container, false).root

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        // expandFully is applied to the dialog before it is returned to the fragment.
        expandFully()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Listeners go first, so the isPressed guards are in place before any collector writes
            // to a switch.
            bindListeners(this)
            observePrefsSource(prefsSource)
            observeMapViewModel(mapViewModel)
            observeToggleViewModel(toggleViewModel)
            observeSpeedRange(speedRangeViewModel)
            observeOptionsViewModel(optionsViewModel)
            observeFilterViewModel(filterViewModel)
            observeSpeedItems(filterOptionsViewModel)
            with(requireActivity().onBackPressedDispatcher) {
                // Tied to viewLifecycleOwner, so the callback is removed when the view is
                // destroyed; it posts "filters_dismiss" before popping.
                addCallback(viewLifecycleOwner) {
                    setFragmentResult("filters_dismiss", Bundle.EMPTY)
                    findNavController().popBackStack()
                }
            }
            infoText.setHtml(ResourceIds.filtersInfoHtml)
            // Only the CAR_OUTLET_PRESELECTED tag navigates; any other tag is logged together with
            // a new Throwable so the log includes a stack trace.
            infoText.setOnLinkClickListener { tag ->
                when (tag) {
                    HtmlTextView.Tag.CAR_OUTLET_PRESELECTED -> findNavController().navigate(ActionIds.carOutletPreselectedDestination)
                    else -> Logger.error(this@FiltersFragment, "Unknown link detected: $tag", Throwable())
                }
            }
        }
    }
}
