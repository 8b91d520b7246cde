/*
 * Hosts the savings threshold flow in a ComposeView. The fragment also loads
 * savingsThresholdModule for its own lifetime. The module is loaded in onCreate and unloaded in
 * onDestroy, so it spans every view the fragment creates and is ready before onCreateView composes
 * the content.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.savings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import unnamed.SavingsThresholdViewModel
import unnamed.Section
import unnamed.loadModule
import unnamed.savingsThresholdModule
import unnamed.unloadModule

class SavingsThresholdFragment : Fragment() {

    internal val viewModelOf: SavingsThresholdViewModel by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The load must come before onCreateView so that composed content created there can rely
        // on the module.
        loadModule(savingsThresholdModule())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Section {
                    SavingsThresholdContent(this@SavingsThresholdFragment).Content()
                }
            }
        }
    }

    override fun onDestroy() {
        // The unload comes before super.onDestroy, while the fragment is still in a valid state.
        // It pairs one-to-one with the load in onCreate.
        unloadModule(savingsThresholdModule())
        super.onDestroy()
    }
}
