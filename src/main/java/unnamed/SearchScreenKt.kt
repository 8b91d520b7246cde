/*
 * Renders a place search screen: a top bar whose close and back both call onCancel, a search field
 * that forwards each text change to onSearchTextChanged, and a list of autocomplete predictions.
 * Tapping a result passes its place ID to onPlaceSelected. SearchScreen keeps no result state of
 * its own, so the list shows only what the caller passes in searchResults, typically refreshed
 * after text changes.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.libraries.places.api.model.AutocompletePrediction
import androidx.compose.foundation.background

@Composable
fun SearchScreen(
    searchResults: List<AutocompletePrediction>,
    onSearchTextChanged: (String) -> Unit,
    onPlaceSelected: (String) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier.screenModifier(),
        topBar = {
            TopBar(
                title = TextSource.ResourceRef(labels.search),
                onClose = onCancel,
                onBack = onCancel,
            )
        },
        bottomBar = {},
        containerColor = AppTheme.colors.background,
    ) {
        // The caller's modifier applies only to the Scaffold; here the Scaffold padding keeps
        // content below the top bar.
        Column(
            modifier = Modifier.padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Small gap between the top bar and the search field.
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.xS))
            SearchTextField(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.dimens.spacing.m),
                onTextChanged = onSearchTextChanged,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.s))

            // Uses the same horizontal padding as the search field so both line up.
            LazyColumn(modifier = Modifier.padding(horizontal = AppTheme.dimens.spacing.m)) {
                // itemsIndexed supplies the position used for the divider check; without keys,
                // items are tracked by position.
                itemsIndexed(
                    searchResults,
                ) { index, item ->
                    SearchResultItem(
                        item,
                        onClicked = { onPlaceSelected(item.placeId) },
                    )
                    // Don't add divider for last item
                    if (index != searchResults.lastIndex) {
                        // Example: three results get dividers after indices 0 and 1 only.
                        HorizontalDivider(
                            thickness = 1.dp,
                            color = AppTheme.colors.divider,
                        )
                    }
                }
            }
        }
    }
}
