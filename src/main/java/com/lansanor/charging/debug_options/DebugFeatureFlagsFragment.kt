/*
 * Shows a debug list of feature flag switches and writes each toggle back to
 * DebugFeatureFlagsViewModel. The view model's featureFlags flow fills the adapter, and the
 * adapter's toggle callback calls setFeatureFlag, so changes go out to the view model and the list
 * shown comes back from it.
 */
package com.lansanor.charging.debug_options

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansanor.charging.debug_options.databinding.FragmentFeatureFlagsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.DebugFeatureFlagsViewModel
import unnamed.Drawables
import unnamed.Layouts
import unnamed.SwitchListAdapter
import unnamed.collectFlow
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

class DebugFeatureFlagsFragment : BaseChargerFragment(Layouts.fragment_feature_flags) {

    private val binding by viewBinding(FragmentFeatureFlagsBinding::bind)

    private val vm: DebugFeatureFlagsViewModel by viewModel()

    /**
     * Created once per fragment instance, so it outlives each view. The callback forwards the
     * toggled flag and its new state to the view model.
     */
    private val adapter = SwitchListAdapter { feature, toggle ->
        vm.setFeatureFlag(
            debugFeatureFlag = feature,
            toggle = toggle,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setupWithNavController(findNavController())
        // Applied after setupWithNavController, so this drawable is the last navigation icon set
        // on the toolbar.
        binding.toolbar.setNavigationIcon(Drawables.ic_back)

        binding.recyclerView.adapter = this.adapter
        // The RecyclerView is captured locally so the ON_DESTROY observer does not go back through
        // binding. Because the adapter outlives the view, it is detached there so it no longer
        // refers to the destroyed RecyclerView.
        val recyclerView = binding.recyclerView
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                recyclerView.adapter = null
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(
            view.context
        )
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        // Each list emitted by featureFlags() replaces the adapter's contents through submitList.
        collectFlow(this, vm.featureFlags()) { switches ->
            adapter.submitList(switches)
        }
    }
}
