/*
 * Renders the feed-price entry screen: a themed, padded column with a header, a divider and a
 * NumberInput whose text and error come from the PriceInputState. The caller owns the state; edits
 * and the done action go back out through onChange and onDone, and the next state redraws the
 * field.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.PriceInputViewModel.PriceInputState

@Composable
internal fun FeedPriceScreenInternal(
    state: PriceInputState,
    onChange: (String) -> Unit,
    onDone: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(color = AppTheme.colors.background)
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.dimens.screen.horizontalPadding,
                vertical = AppTheme.dimens.screen.verticalPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.planned_charge_feed_header)
        )

        Divider(
            modifier = Modifier.padding(vertical = 16.dp)
        )

        val placeholder = stringResource(R.string.feed_price_label)
        // Initial shows an empty field, while Invalid and Valid both show the text already typed,
        // so a rejected entry stays visible for the user to correct.
        val price = when (state) {
            PriceInputState.Initial -> ""
            is PriceInputState.Invalid -> state.price
            is PriceInputState.Valid -> state.price
        }
        val hint = stringResource(R.string.common_hint)

        // Only Invalid carries an error message; every other state falls back to UiText.empty(),
        // so NumberInput always receives a non-null UiText.
        val error = when (state) {
            is PriceInputState.Invalid -> state.errorMessage
            else -> null
        } ?: UiText.empty()
        val units = stringResource(R.string.feed_price_units)

        // The feed_price_label string goes to label and common_hint to suffix.
        NumberInput(
            label = placeholder,
            value = price,
            suffix = hint,
            errorMessage = error,
            units = units,
            onValueChange = onChange,
            onDone = onDone
        )
    }
}
