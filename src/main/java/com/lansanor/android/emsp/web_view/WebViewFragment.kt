/*
 * Loads the link from the navigation arguments into a WebView with JavaScript turned on, and keeps
 * each link the page follows inside that same WebView. The toolbar is tied to the navigation
 * controller and shows a back icon, so its button pops the back stack.
 */
package com.lansanor.android.emsp.web_view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.common.databinding.FragmentWebViewBinding
import unnamed.BaseChargerFragment
import unnamed.DrawableResources
import unnamed.LayoutIds
import unnamed.WebViewFragmentArgs
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

/** Shows the URL passed in the navigation arguments in a WebView. */
class WebViewFragment : BaseChargerFragment(LayoutIds.WEB_VIEW) {

  private val viewModel by navArgs<WebViewFragmentArgs>()

  private val binding by viewBinding(FragmentWebViewBinding::bind)

  @SuppressLint("SetJavaScriptEnabled")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    with(binding.toolbar) {
      setupWithNavController(findNavController())
      setNavigationIcon(DrawableResources.ic_back)
    }

    binding.webView.apply {
      webViewClient =
          object : WebViewClient() {

            // Loading the URL here and returning true stops the system from handing the link to
            // another app, so the next page opens in this view.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
              webView.loadUrl(url)
              return true
            }
          }

      settings.javaScriptEnabled = true
      // The first page is loaded only after the client and settings are set, so it already uses
      // both.
      loadUrl(viewModel.link)
    }
  }
}
