/*
 * Draws the cancel drawable as a Material icon labelled "Cancel", as a static composable that can
 * be referenced as a function value.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal object CancelIconLambda {
    @Composable
    @JvmStatic
    fun drawCancelIcon() {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_cancel
            ),
            contentDescription = "Cancel",
        )
    }
}
