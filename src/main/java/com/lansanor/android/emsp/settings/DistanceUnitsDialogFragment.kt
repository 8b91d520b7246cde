/*
 * Shows a dialog that lists every DistanceUnits value, with the unit passed in through the
 * navigation arguments preselected. Apply sends the adapter's selected unit to the update view
 * model and then dismisses the dialog. Cancel only dismisses it.
 */
package com.lansanor.android.emsp.settings

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseDialogFragment
import unnamed.DistanceUnitsAdapter
import unnamed.DistanceUnitsDialogFragmentArgs
import unnamed.DistanceUnitsUpdateViewModel
import unnamed.FragmentDistanceUnitsBinding

class DistanceUnitsDialogFragment : BaseDialogFragment(R.layout.fragment_distance_units) {
    private val stateViewModel: DistanceUnitsDialogFragmentArgs by navArgs()
    /**
     * Scoped to the activity rather than this dialog, so the same instance outlives the dialog's
     * dismissal.
     */
    private val updateViewModel: DistanceUnitsUpdateViewModel by viewModel(ownerProducer = { requireActivity() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentDistanceUnitsBinding = FragmentDistanceUnitsBinding.bind(view)
        setupView(fragmentDistanceUnitsBinding)
    }

    private fun setupView(binding: FragmentDistanceUnitsBinding) {
        // values() follows declaration order, so positions are Automatic=0, Miles=1 and
        // Kilometers=2.
        val distanceUnits = DistanceUnits.values().toList()
        val initialPosition =
            distanceUnits.indexOf(stateViewModel.currentDistanceUnitArgs)
        val distanceUnitsAdapter = DistanceUnitsAdapter(initialPosition)
        distanceUnitsAdapter.submitList(distanceUnits)
        binding.distanceUnitsList.adapter = distanceUnitsAdapter

        binding.cancelButton.setOnClickListener {
            requireDialog().dismiss()
        }
        binding.applyButton.setOnClickListener {
            updateViewModel.updateDistanceUnits(distanceUnitsAdapter.getSelectedUnit())
            requireDialog().dismiss()
        }
    }
}
