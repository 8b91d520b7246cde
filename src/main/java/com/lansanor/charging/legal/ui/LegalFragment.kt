/*
 * Shows one legal document in a WebView, using a view model built from the document type in the
 * navigation arguments. Its flows drive the progress bar, the loaded URL and the error view. The
 * toolbar back button goes through the view model's navigateBack, and the fragment navigates up
 * only when watchBack emits.
 */
package com.lansanor.charging.legal.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.lansanor.charging.legal.R
import com.lansanor.charging.legal.ui.databinding.FragmentLegalWebViewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseChargerFragment
import unnamed.LegalDocumentViewModel
import unnamed.LegalFragmentArgs
import unnamed.collectFlow
import unnamed.viewBinding

internal class LegalFragment : BaseChargerFragment(R.layout.fragment_legal_web_view) {
    private val binding by viewBinding(FragmentLegalWebViewBinding::bind)
    private val navArgs: LegalFragmentArgs by navArgs()

    // The view model is created for the document passed in the navigation arguments.
    private val viewModel: LegalDocumentViewModel by viewModel {
        // The lambda runs when viewModel is first used, which is in onViewCreated, so navArgs is
        // read after the arguments are attached.
        parametersOf(navArgs.type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding)
        observeState(viewModel)
    }

    private fun observeState(viewModel: LegalDocumentViewModel) {
        collectFlow(viewModel.watchLoading()) {
            // true shows the bar and false hides it, in the same way as the error view below.
            binding.loadingProgressBar.isVisible = it
        }

        collectFlow(viewModel.watchUrl()) {
            binding.webView.loadUrl(it)
        }

        collectFlow(viewModel.watchError()) {
            binding.errorView.isVisible = it
        }

        collectFlow(viewModel.watchBack()) {
            findNavController().navigateUp()
        }
    }

    private fun setupToolbar(binding: FragmentLegalWebViewBinding) {
        binding.toolbar.setupWithNavController(findNavController())
        // This is set after setupWithNavController so the custom drawable replaces the navigation
        // icon that the setup call puts in place.
        binding.toolbar.setNavigationIcon(R.drawable.back)
        // Going back does not navigate directly here; it takes effect only when watchBack emits
        // after navigateBack.
        binding.toolbarLayout.backButton.setOnClickListener {
            viewModel.navigateBack()
        }
    }
}
