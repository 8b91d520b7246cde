package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import unnamed.AppTheme

class SettingsFragment : Fragment() {

    /**
     * The view model is read through NavArgsLazy from this fragment's arguments. ArgumentsProvider
     * throws if the fragment was created without any.
     */
    private val viewModel: SettingsFragmentArgs by NavArgsLazy(SettingsFragmentArgs::class, ArgumentsProvider(this))

    /**
     * This is lazy, so the view model is not read until composition first asks for the id.
     */
    private val chargerId: ChargerId by lazy {
        ChargerId(viewModel.chargerId)
    }

    internal fun chargerIdOf(f: SettingsFragment): ChargerId {
        return f.chargerId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Dispose the composition when the view tree's lifecycle owner is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            AppTheme {
                // A new SettingsContent is built on every recomposition of this block.
                SettingsContent(this@SettingsFragment).content()
            }
        }
    }
}
