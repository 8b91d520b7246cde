/*
 * Shows a searchable list of countries and hands the chosen one to the view model before leaving
 * the screen. When the view is created, it hides the keyboard and wires up the toolbar, list and
 * search field. It then passes the navigation argument's selection mode to the view model and
 * collects the country flow into the adapter. Each change to the search text is forwarded as a
 * query, and tapping a row records that country and navigates up.
 */
package com.lansanor.android.emsp.country_selection

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.common.databinding.FragmentCountrySelectionBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseChargerFragment
import unnamed.CountryAdapter
import unnamed.CountryItem
import unnamed.CountrySelectionArgs
import unnamed.CountrySelectionViewModel
import unnamed.KeyboardHelper
import unnamed.LayoutIds
import unnamed.collectFlow
import unnamed.viewBinding

class CountrySelectionFragment :
    BaseChargerFragment(LayoutIds.COUNTRY_SELECTION) {

    private val binding by viewBinding(FragmentCountrySelectionBinding::bind)
    private val args: CountrySelectionArgs by navArgs()

    private val viewModel: CountrySelectionViewModel by viewModel()
    /**
     * Lazy, so the single adapter is built on first use in setupViews and then reused by the flow
     * collector that submits lists to it.
     */
    private val adapter by lazy { createAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView()) {
            KeyboardHelper.hideKeyboard(this)
        }

        with(binding) {
            setupViews(this)
        }

        with(viewModel) {
            bindViewModel(this)
        }
    }

    private fun bindViewModel(viewModel: CountrySelectionViewModel) {
        viewModel.onSelectionModeChanged(args.selectionMode)
        collectFlow(viewModel.getCountries(), adapter::submitList)
    }

    private fun setupViews(binding: FragmentCountrySelectionBinding) {
        with(binding) {
            toolbar.setNavigationOnClickListener { navigateUp() }
            list.adapter = adapter
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean = false
                override fun onQueryTextChange(newText: String?): Boolean {
                    // A null text becomes an empty query. Returning false leaves the SearchView to
                    // apply its default handling.
                    viewModel.onQueryChanged(newText.orEmpty())
                    return false
                }
            })
        }
    }

    private fun createAdapter() = CountryAdapter(this::onCountrySelected)

    private fun onCountrySelected(country: CountryItem) {
        viewModel.onCountrySelected(country.country)
        navigateUp()
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }
}
