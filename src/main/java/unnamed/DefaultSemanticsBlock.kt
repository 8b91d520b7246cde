/*
 * One shared semantics lambda marks a node as an indeterminate progress bar, so every caller
 * passes the same instance.
 */
package unnamed

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo

internal val DefaultSemanticsBlock: SemanticsPropertyReceiver.() -> Unit = {
    progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
}
