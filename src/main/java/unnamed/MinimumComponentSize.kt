package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * Whether interactive components are enlarged to [minimumComponentSize] (Material 3's
 * minimum-interactive-size enforcement, true unless a screen turns it off).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("DEPRECATION")
val LocalBottomSheetInfoProvider: ProvidableCompositionLocal<Boolean> =
    LocalMinimumInteractiveComponentEnforcement

/**
 * The smallest touch target of an interactive component: 48dp by 48dp.
 */
val minimumComponentSize: DpSize = DpSize(48.dp, 48.dp)
