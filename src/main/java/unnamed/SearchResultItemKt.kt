/*
 * Shows one Places autocomplete prediction as a clickable row, with its primary text above its
 * secondary text and each line cut to one line with an ellipsis.
 */
package unnamed

import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Every item shares this single file-level span, and getPrimaryText and getSecondaryText apply it
 * to the parts of the text that match the query.
 */
private val styleSpan: CharacterStyle = StyleSpan(Typeface.NORMAL)

@Composable
fun SearchResultItem(
    data: AutocompletePrediction,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding in the modifier chain, so the padded area also receives
    // clicks.
    Row(modifier = modifier
        .fillMaxWidth()
        .clickable { onClicked.invoke() }
        .padding(vertical = AppTheme.dimens.spacing.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // toString turns the styled CharSequence into a plain String for Text, so the span's
            // styling is not carried over.
            Text(
                text = data.getPrimaryText(styleSpan).toString(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(AppTheme.dimens.spacing.small))
            // The secondary line uses the smaller body style, tinted with the theme's secondary
            // color.
            Text(
                text = data.getSecondaryText(styleSpan).toString(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.bodySmall.copy(color = AppTheme.colors.secondary),
            )
        }
    }
}
