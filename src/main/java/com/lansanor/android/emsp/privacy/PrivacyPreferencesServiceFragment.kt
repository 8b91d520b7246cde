/*
 * Shows the list for one service category taken from the navigation arguments. When the view is
 * created, bindView connects the toolbar to the nav controller and sets its back icon, then
 * attaches a fresh list adapter. It starts collecting the view model's category flow into that
 * adapter, and only after that passes the category to the view model.
 */
package com.lansanor.android.emsp.privacy

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.common.databinding.FragmentPrivacyServiceBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.DrawableResources
import unnamed.ItemListAdapter
import unnamed.LayoutIds2
import unnamed.PrivacyPreferencesServiceFragmentArgs
import unnamed.ServiceCategoryViewModel
import unnamed.collectFlow
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

class PrivacyPreferencesServiceFragment : BaseChargerFragment(LayoutIds2.fragment_privacy_service) {

  private val binding by viewBinding(FragmentPrivacyServiceBinding::bind)

  /**
   * Holds the navigation arguments, not a view model; only serviceCategory is read from it.
   */
  private val serviceViewModel: PrivacyPreferencesServiceFragmentArgs by navArgs()

  private val preferencesViewModel: ServiceCategoryViewModel by viewModel()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindView(binding, preferencesViewModel)
  }

  private fun bindView(
    binding: FragmentPrivacyServiceBinding,
    viewModel: ServiceCategoryViewModel
  ) {
    binding.toolbar.setupWithNavController(findNavController())
    binding.toolbar.setNavigationIcon(DrawableResources.navigationIcon)

    val adapter = ItemListAdapter()
    binding.recycler.adapter = adapter
    collectFlow(viewModel.observeCategories()) {
      adapter.submitList(it)
    }

    viewModel.setCategory(serviceViewModel.serviceCategory)
  }
}
