/*
 * Shows expired subscriptions in a list backed by a view model. On view creation it connects the
 * toolbar to navigation and attaches the adapter, then starts collecting the view model's flows.
 * Each resume asks the view model to refresh. Tapping an item navigates to that subscription's
 * details using the id the adapter passes back.
 */
package com.lansanor.android.emsp.subscriptions.expired

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.databinding.FragmentExpiredSubscriptionsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.flow.map
import unnamed.BaseChargerFragment
import unnamed.DrawableResources
import unnamed.LayoutIds2
import unnamed.SubscriptionAdapter
import unnamed.SubscriptionsViewModel
import unnamed.bindVisibility
import unnamed.collectFlow
import unnamed.navigateFromFragment
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

class ExpiredSubscriptionsFragment : BaseChargerFragment(LayoutIds2.fragmentExpiredSubscriptions) {
  private val binding: FragmentExpiredSubscriptionsBinding by viewBinding(FragmentExpiredSubscriptionsBinding::bind)

  private val viewModel: SubscriptionsViewModel by viewModel()

  /**
   * Lazy and held on the fragment, so setupView attaches the same adapter instance that the
   * subscriptions flow later feeds.
   */
  private val adapter by lazy {
    createAdapter()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupView(binding)
    observeState(viewModel)
  }

  override fun onResume() {
    super.onResume()
    // Refreshing here, not once in onViewCreated, reloads the list every time the screen comes
    // back to the foreground.
    viewModel.refresh()
  }

  private fun setupView(binding: FragmentExpiredSubscriptionsBinding) {
    val actionBar = binding.toolbar
    actionBar.setupWithNavController(findNavController())
    actionBar.setNavigationIcon(DrawableResources.navigationIcon)
    binding.recyclerView.setAdapter(adapter)
  }

  private fun observeState(viewModel: SubscriptionsViewModel) {
    // A null hasSubscriptions value maps to false, so the status view's visibility gets a plain
    // Boolean.
    bindVisibility(viewModel.hasSubscriptions.map { it == true }, binding.statusView)

    collectFlow(viewModel.subscriptions, adapter::submitList)
  }

  private fun createAdapter(): SubscriptionAdapter = SubscriptionAdapter { navigateFromFragment(ExpiredSubscriptionsDirections.toSubscriptionDetails(it)) }
}
