package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.tariff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import unnamed.AppTheme
import unnamed.TariffWizardFragmentArgs

class TariffWizardFragment : Fragment() {

    /**
     * The view model is read through NavArgsLazy from this fragment's arguments. ArgumentsProvider
     * throws if those are null.
     */
    private val viewModel: TariffWizardFragmentArgs by NavArgsLazy(TariffWizardFragmentArgs::class, ArgumentsProvider(this))

    /**
     * WizardContent reads chargerId through this on each use rather than keeping its own copy.
     */
    internal fun viewModelOf(): TariffWizardFragmentArgs {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Dispose the composition when the view tree's lifecycle owner is destroyed.
            setViewCompositionStrategy(
                strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AppTheme {
                    // A new WizardContent is built on every recomposition of this block.
                    WizardContent(this@TariffWizardFragment).content()
                }
            }
        }
    }
}
