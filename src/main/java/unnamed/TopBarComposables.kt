/*
 * Holds reusable icon slot lambdas for top bars. One draws the back drawable and the other the
 * cancel drawable, each with a fixed content description for accessibility.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

object TopBarComposables {
    val backIconContent: @Composable (() -> Unit) =
        {
            Icon(
                painter = painterResource(R.drawable.label_button_back),
                contentDescription = "Back"
            )
        }
    val cancelIconContent: @Composable (() -> Unit) =
        {
            Icon(
                painter = painterResource(R.drawable.label_button_cancel),
                contentDescription = "Cancel"
            )
        }
}
