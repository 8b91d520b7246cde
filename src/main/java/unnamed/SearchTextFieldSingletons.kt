/*
 * Holds three shared composable lambdas: a single-line search placeholder in the surface text
 * colour, a search icon without a content description, and a SearchTextField whose change callback
 * is empty.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

object SearchTextFieldSingletons {
    var `lambda-1`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.search),
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            style = AppTheme.typography.body.copy(color = AppTheme.colors.onSurface)
        )
    }

    var `lambda-2`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null
        )
    }

    /**
     * Text changes go to an empty lambda, so nothing outside the field receives them.
     */
    var `lambda-3`: @Composable () -> Unit = {
        SearchTextField(onTextChanged = {})
    }
}
