/*
 * Lists invoices with pull-to-refresh, switching between the list and an empty state. View model
 * flows drive the screen: item lists replace the adapter contents and stop the spinner,
 * navigate-back events also stop it, and refresh events open the download-failure dialog. Swiping
 * asks the view model to load invoices. Tapping an invoice first passes the storage-permission
 * check, then the view model handles the click.
 */
package com.lansanor.android.emsp.subscriptions.invoices

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.databinding.FragmentInvoiceListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.DrawableResources
import unnamed.LayoutIds2
import unnamed.collectFlow
import unnamed.hideKeyboard
import unnamed.navigateFromFragment
import unnamed.runWithStoragePermission
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

class InvoiceListFragment : BaseChargerFragment(LayoutIds2.fragmentInvoiceList) {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Collection starts before the toolbar and adapter are set up. The collectors use binding and
    // the lazy adapter, and both are available here because the view already exists.
    collectFlows(viewModel)
    with(binding) {
      toolbar.setupWithNavController(findNavController())
      toolbar.setNavigationIcon(DrawableResources.navigationIcon)
      recyclerView.setAdapter(adapter)
      swipeRefresh.setOnRefreshListener { viewModel.loadInvoices() }
    }
  }

  private val binding: FragmentInvoiceListBinding by viewBinding(FragmentInvoiceListBinding::bind)

  private val viewModel: InvoicesViewModel by viewModel()

  private val adapter by lazy(::createAdapter)

  private fun collectFlows(viewModel: InvoicesViewModel) {
    collectFlow(viewModel.refreshEvents) {
      refreshInvoices()
    }
    collectFlow(viewModel.invoiceItems) { items ->
      showItems(items)
    }
    collectFlow(viewModel.navigateBackEvents) {
      with(binding) {
        swipeRefresh.isRefreshing = false
      }
    }
  }

  private fun showItems(items: List<InvoiceListAdapter.InvoiceItem>) {
    with(binding) {
      swipeRefresh.isRefreshing = false
      // An empty list only changes visibility. The adapter keeps its previous items, hidden behind
      // the empty state.
      if (items.isEmpty()) {
        emptyState.isVisible = true
        recyclerView.isVisible = false
      } else {
        emptyState.isVisible = false
        recyclerView.isVisible = true
        adapter.submitList(items)
      }
    }
  }

  private fun refreshInvoices() {
    navigateFromFragment(InvoiceDependencies.toDownloadFailure())
  }

  private fun openInvoice(item: InvoiceListAdapter.InvoiceItem) {
    // The keyboard is hidden before the view model reacts to the click.
    hideKeyboard(requireView())
    viewModel.onItemClicked(item)
  }

  private fun createAdapter(): InvoiceListAdapter = InvoiceListAdapter { item ->
    runWithStoragePermission { openInvoice(item) }
  }
}
