/*
 * Shows history records from HistoryViewModel in a RecyclerView with pull-to-refresh and loading
 * on scroll, and opens a detail screen when a record is tapped. onViewCreated first wires the
 * views, then starts collecting the view model's flows. Those flows drive the refresh spinner, the
 * list contents, a settings dialog and the empty-state toggle. One scroll listener is shared: the
 * list asks it for more items, and a swipe refresh resets its state.
 */
package com.lansanor.android.emsp.profile.history.history_list

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.common.R
import com.lansanor.android.emsp.common.databinding.FragmentHistoryListBinding
import com.lansanor.charging.dialog.AlertCustomDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AlertCustomDialogArgs
import unnamed.BaseChargerFragment
import unnamed.DimenRes
import unnamed.EndlessRecyclerViewScrollListener
import unnamed.HistoryAdapter
import unnamed.HistoryViewModel
import unnamed.addTopSpacing
import unnamed.collectFlow
import unnamed.navigateFromFragment
import unnamed.resolveThemeAttribute
import unnamed.setupToolbarMenu
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

class HistoryListFragment : BaseChargerFragment(R.layout.fragment_history_list) {

    private val binding by viewBinding(FragmentHistoryListBinding::bind)
    private val viewModel: HistoryViewModel by viewModel()
    /**
     * Created lazily so it exists before the first submitList; the lambda receives the tapped
     * record's id and navigates to the details destination with it.
     */
    private val adapter: HistoryAdapter by lazy {
        HistoryAdapter { historyRecordId: String ->
            navigateFromFragment(HistoryListFragmentDirections.toHistoryDetails(historyRecordId))
        }
    }
    /**
     * Nullable because it can only be built in setupViews, once a LinearLayoutManager exists for
     * the view.
     */
    private var scrollListener: EndlessRecyclerViewScrollListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // Views are set up first, so the adapter is attached before any emitted history list
        // reaches it.
        viewModel.observeViewModel()
    }

    private fun setupViews() {
        setupToolbar()

        LinearLayoutManager(requireContext()).let { linearLayoutManager ->
            scrollListener = PagingScrollListener(linearLayoutManager)
            binding.historyRecyclerView.apply {
                adapter = this@HistoryListFragment.adapter
                layoutManager = linearLayoutManager
                addTopSpacing(resources.getDimensionPixelSize(DimenRes.item_spacing))
                // The cast is needed because a mutable nullable property cannot be smart-cast to
                // non-null.
                addOnScrollListener(scrollListener as EndlessRecyclerViewScrollListener)
            }
        }

        binding.swipeRefresh.apply {
            setColorSchemeColors(
                requireContext().resolveThemeAttribute(
                    R.attr.colorSurface,
                )
            )
            setOnRefreshListener {
                viewModel.retry()
                // Resetting after retry lets the endless listener count pages again from the start
                // of the reloaded list.
                scrollListener?.resetState()
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setupWithNavController(findNavController())
        with(binding.toolbar) {
            setNavigationIcon(R.drawable.ic_back_arrow)
            setupToolbarMenu()
        }
    }

    private fun showSettingsDialog() {
        // Shown for every value from events; the event's content is not read.
        AlertCustomDialog
            .newInstance(
                AlertCustomDialogArgs(
                    titleText = getString(R.string.settings_dialog_title),
                    descriptionText = getString(R.string.settings_dialog_description),
                    buttonText = getString(R.string.dialog_button_text)
                )
            )
            .show(childFragmentManager, "DIALOG_SETTINGS")
    }

    inner class PagingScrollListener(linearLayoutManager: LinearLayoutManager) :
        EndlessRecyclerViewScrollListener(linearLayoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // Page and item count are ignored; each trigger just asks the view model to refresh.
            viewModel.refresh()
        }
    }

    /**
     * Declared as an extension so the flows read as the view model's own members; it is called
     * with viewModel as receiver.
     */
    fun HistoryViewModel.observeViewModel() {
        collectFlow(isLoading) { refreshing ->
            binding.swipeRefresh.isRefreshing = refreshing
        }
        collectFlow(history, adapter::submitList)
        collectFlow(events) {
            showSettingsDialog()
        }
        // The info state is shown in place of the list
        collectFlow(isEmpty) { isLoading ->
            binding.infoStateLayout.isVisible = isLoading
            binding.historyRecyclerView.isVisible = !isLoading
        }
    }

}
