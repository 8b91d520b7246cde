/*
 * Returns a ComposeView as the fragment's whole view, with no layout resource, and fills it with
 * DebugAuthComposables.tokenLabelLambda.
 */
package com.lansanor.charging.debug_options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import unnamed.DebugAuthComposables

class DebugThirdPartyAuthFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent(DebugAuthComposables.tokenLabelLambda)
        }
}
