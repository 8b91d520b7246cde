/*
 * Shows a PV systems debug screen driven by an OnboardingViewModel from Koin. bindToolbar wires
 * the back navigation and a sync button that calls resetScroll. observeState collects two flows
 * into the UI. Both are extension functions so the setup reads against the binding and the view
 * model directly, and they run in that order after the view is created.
 */
package com.lansanor.charging.debug_options

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lansanor.charging.R
import com.lansanor.charging.debug_options.databinding.FragmentDebugPvSystemsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.OnboardingViewModel
import unnamed.collectFlow
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

class DebugPVFragment : BaseChargerFragment(R.layout.fragment_debug_pv_systems) {
    private val binding by viewBinding(FragmentDebugPvSystemsBinding::bind)
    /**
     * Koin supplies this view model scoped to the fragment.
     */
    private val viewModel: OnboardingViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bindToolbar()
        viewModel.observeState()
    }

    private fun onSyncClick(view: View) {
        viewModel.resetScroll()
    }

    fun FragmentDebugPvSystemsBinding.bindToolbar() {
        toolbar.setupWithNavController(findNavController())
        toolbar.setNavigationIcon(R.drawable.ic_back)
        syncButton.setOnClickListener(::onSyncClick)
    }

    @SuppressLint("SetTextI18n")
    fun OnboardingViewModel.observeState() {
        // The value is inverted, so the sync button is enabled only while swipeEnabledFlow emits
        // false; this@DebugPVFragment is needed because the receiver here is the view model.
        this@DebugPVFragment.collectFlow(swipeEnabledFlow) { binding.syncButton.isEnabled = !it }
        // For example, an emitted 3 shows "3 PV systems linked to user".
        this@DebugPVFragment.collectFlow(pageIndexFlow) { binding.pvCountText.text = "$it PV systems linked to user" }
    }
}
