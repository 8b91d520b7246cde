/*
 * Draws the back drawable as a Material icon labelled "Back", as a static composable that can be
 * referenced as a function value.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal object BackIconLambda {
    @Composable
    @JvmStatic
    fun drawBackIcon() {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_back
            ),
            contentDescription = "Back",
        )
    }
}
