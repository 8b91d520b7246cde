package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * The feed-in price screen of [chargerId] under its toolbar: back calls [onBackPressed], the price
 * row opens the form for a new feed-in price ([navigateToNewFeedInPriceForm]).
 * [navigateToDynamicTariffs] is taken for the dynamic tariffs link, which the screen doesn't show.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedInPriceScreen(
    chargerId: ChargerId,
    onBackPressed: () -> Unit,
    navigateToNewFeedInPriceForm: () -> Unit,
    navigateToDynamicTariffs: () -> Unit,
) {
    Scaffold(
        topBar = {
            Toolbar(
                title = UiText.ResourceLabel(R.string.feed_in_price_title),
                onBackPressed = onBackPressed,
                actions = null,
            )
        },
        containerColor = AppTheme.colors.background,
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            FeedInPriceScreen(chargerId = chargerId.value, onEdit = navigateToNewFeedInPriceForm)
        }
    }
}
