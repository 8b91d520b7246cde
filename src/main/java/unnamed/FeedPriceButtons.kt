package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.dsl.module

/**
 * The icons of the feed-in price previews ([FeedPriceScaffoldLambdas]).
 */
object FeedPriceIcons {
    val toolbarIcon: ImageVector = Icons.Filled.Edit
}

/**
 * The feed-in price's actions for charger [chargerId]: edit it, dismiss, or retry after an error.
 */
@Composable
fun FeedPriceButtons(
    chargerId: ChargerId,
    onEditClick: () -> Unit,
    onDismissClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    Row {
        TextButton(onClick = onEditClick) { Text(stringResource(R.string.feed_price_edit)) }
        TextButton(onClick = onDismissClick) { Text(stringResource(R.string.feed_price_dismiss)) }
        TextButton(onClick = onRetryClick) { Text(stringResource(R.string.retry)) }
    }
}

/**
 * The Koin modules that previews load by name.
 */
object KoinModules {
    /** The feed-in price screen and its form. */
    fun feedPrice() = module { includes(feedInPriceModule, feedInPriceFormModule) }
}
