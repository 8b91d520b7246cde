/*
 * Provides fixed composable lambdas for building the feed price screen: two empty row slots, a
 * toolbar icon, and the feed price buttons with no-op click handlers. koinLambda either composes
 * the buttons directly or first starts a Koin application whose setup registers the feed price
 * module.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import org.koin.compose.KoinApplication
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

internal object FeedPriceScaffoldLambdas {
    val toolbarLambda: @Composable RowScope.() -> Unit = {
    }
    val contentLambda: @Composable RowScope.() -> Unit = {
    }
    val sectionLambda: @Composable () -> Unit = {
        Icon(painter = rememberVectorPainter(FeedPriceIcons.toolbarIcon), contentDescription = null)
    }
    val buttonsLambda: @Composable () -> Unit = {
        FeedPriceButtons(
            chargerId = ChargerId(""),
            onEditClick = {  },
            onDismissClick = {  },
            onRetryClick = {  }
        )
    }
    val koinLambda: @Composable () -> Unit = {
        // Without a running Koin context the preview starts one before showing the buttons
        if (DispatcherProvider.get().getOrNull() == null) {
            // LocalContext is read during composition because the setup block below gets the
            // context only as a plain parameter.
            val context = LocalContext.current
            // koinSetup runs as the configuration block, so the module is loaded before
            // buttonsLambda composes.
            KoinApplication(
                { koinSetup(context, this) },
                buttonsLambda
            )
        } else {
            FeedPriceButtons(
                chargerId = ChargerId(""),
                onEditClick = {  },
                onDismissClick = {  },
                onRetryClick = {  }
            )
        }
    }

    /**
     * Receives the KoinApplication receiver as koinApplication, so both the shared setup and the
     * feed price module apply to the application being started.
     */
    private fun koinSetup(context: Context, koinApplication: ModuleLoader) {
        KoinContextSetup.setup(koinApplication, context)
        koinApplication.withModule(KoinModules.feedPrice())
    }
}
