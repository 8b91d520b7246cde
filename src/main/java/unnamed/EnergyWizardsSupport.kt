package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** The location wizard's strings (string resources). */
object MapScreenStrings {
    val title: Int = R.string.location_picker_title
    val save: Int = R.string.location_picker_save
    val search: Int = R.string.search
    val addressHint: Int = R.string.location_picker_address_hint
}

/** The place search's strings, under the name its screen reads them by. */
val labels = MapScreenStrings

/** A full screen of the location wizard, clear of the status and navigation bars. */
fun Modifier.screenPadding(): Modifier = systemBarsPadding()

/** A full screen of the tariff wizard, clear of the status and navigation bars. */
fun Modifier.screenRoot(): Modifier = systemBarsPadding()

/** A full screen of the place search, clear of the status and navigation bars. */
fun Modifier.screenModifier(): Modifier = systemBarsPadding()

/**
 * The picked [address] (or a hint while there is none) in an outlined field; tapping it opens
 * the place search ([onClick]).
 */
@Composable
fun AddressTextView(address: String?, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Text(
        text = address ?: stringResource(MapScreenStrings.addressHint),
        style = AppTheme.typography.body,
        color = if (address == null) AppTheme.colors.textSecondary else AppTheme.colors.textPrimary,
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, AppTheme.colors.outline)
            .clickable(onClick = onClick)
            .padding(AppTheme.dimens.spacing.medium),
    )
}

/**
 * The place the location wizard's map moves to: the one picked in the place search ([Place], by
 * its Places id), or [None] to show the charger's stored location.
 */
sealed class PlaceSelection {
    data object None : PlaceSelection()

    data class Place(val placeId: String) : PlaceSelection()
}

/** The charger's [address] in the location check, with the button that edits it. */
@Composable
fun formatAddress(address: String, onEditLocation: () -> Unit) {
    Text(text = address, style = AppTheme.typography.bodyBold)
    Spacer(modifier = Modifier.height(AppTheme.dimens.small))
    secondaryButton(onClick = onEditLocation, text = stringResource(R.string.location_check_edit))
}
