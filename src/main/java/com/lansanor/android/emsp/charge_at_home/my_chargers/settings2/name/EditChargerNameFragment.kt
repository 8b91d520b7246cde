/*
 * Lets the user edit a charger's name. A view model, resolved with a Koin parameter holding the
 * charger id from the navigation arguments, supplies the current name and a loading state.
 * onViewCreated starts observing first and then wires the listeners. Saving validates the text
 * locally and then asks the view model to accept it. On success the screen pops back; on failure
 * the input layout shows an error.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.name

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import unnamed.BaseChargerFragment
import unnamed.EditChargerNameFragmentArgs
import unnamed.FeatureFlagStore
import unnamed.FragmentChargerSettingsNameBinding
import unnamed.LayoutChargeAtHomeLoadingAnimationBinding
import unnamed.LayoutIds
import androidx.navigation.NavArgsLazy
import unnamed.StringRes
import unnamed.addChangeListener
import unnamed.fragmentScope
import unnamed.getBindingOf
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import unnamed.observe
import unnamed.observeVisibility
import unnamed.openKeyboard
import org.koin.core.parameter.parametersOf
import unnamed.resolveViewModel

class EditChargerNameFragment : BaseChargerFragment(LayoutIds.fragment_charger_settings_name) {

    private val binding by getBindingOf(FragmentChargerSettingsNameBinding::bind)

    private val loadingAnimationBinding by getBindingOf(LayoutChargeAtHomeLoadingAnimationBinding::bind)

    /**
     * The view model is created on first access. NONE mode skips locking, so it must be reached
     * from one thread only. It reads navArgs inside the parameters lambda, so the arguments must
     * already exist at that point.
     */
    private val viewModel: FeatureFlagStore by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            FeatureFlagStore::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = fragmentScope(),
            parameters = { parametersOf(navArgs.chargerId) }
        )
    }

    private val navArgs: EditChargerNameFragmentArgs by NavArgsLazy(EditChargerNameFragmentArgs::class) {
        // A fragment opened without arguments throws here, which also makes view model creation
        // fail.
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private fun setupListeners() {
        binding.saveLayout.saveButton.setOnClickListener { saveName() }
        binding.cancelLayout.cancelButton.setOnClickListener { findNavController().popBackStack() }
        // Validation runs on every edit, so error messages appear and clear while the user types.
        binding.nameInput.stationNameEditText.addChangeListener { validateName() }
        binding.nameInput.stationNameEditText.openKeyboard()
    }

    private fun observeViewModel(viewModel: FeatureFlagStore) {
        observe(viewModel.observeNames()) { name ->
            binding.nameInput.stationNameEditText.setText(name)
            // This puts the cursor after the last character; for example, a 7-character name puts
            // it at index 7.
            binding.nameInput.stationNameEditText.setSelection(name.length)
        }
        // The progress bar's visibility follows the view model's state stream.
        observeVisibility(viewModel.observeState(), loadingAnimationBinding.loadingProgressBar)
    }

    private fun saveName() {
        if (validateName()) {
            // checkEnabled suspends, so it runs in the fragment's lifecycleScope and is cancelled
            // if the fragment is destroyed first.
            lifecycleScope.launch {
                // A true result counts as a saved name and closes the screen.
                if (viewModel.checkEnabled(binding.nameInput.stationNameEditText.text.toString())) {
                    findNavController().popBackStack()
                } else {
                    binding.nameInput.stationNameLayout.error = getString(StringRes.name_update_error)
                }
            }
        }
    }

    // Charger names must be non-empty and at most 60 characters long
    private fun validateName(): Boolean {
        val name = binding.nameInput.stationNameEditText.text.toString()
        // The error text doubles as the result: a 61-character name sets the too-long message and
        // returns false, while a 60-character name clears the error and returns true.
        binding.nameInput.stationNameLayout.error = when {
            name.isEmpty() -> {
                getString(StringRes.charger_name_empty)
            }
            name.length > 60 -> {
                getString(StringRes.charger_name_too_long)
            }
            else -> {
                null
            }
        }
        return binding.nameInput.stationNameLayout.error == null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observation is set up before the listeners, but its emissions are applied only when the
        // observed stream delivers them.
        observeViewModel(viewModel)
        setupListeners()
    }
}
