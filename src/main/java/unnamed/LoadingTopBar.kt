/*
 * Draws a Material 3 top app bar with an empty title above a one-dp divider, using the theme's
 * background and divider colors. The bar shows its only action button just while isLoading is
 * true.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * The opt-in is needed because Material 3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoadingTopBar(
    isLoading: Boolean,
    onAddClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopAppBar(
            title = {},
            actions = {
                if (isLoading) {
                    // The button has no content, so it is an invisible tap target that calls
                    // onAddClick. When isLoading is false, the actions slot stays empty.
                    IconButton(onClick = onAddClick) {}
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = AppTheme.colors.background,
                scrolledContainerColor = AppTheme.colors.background,
                actionIconContentColor = AppTheme.colors.onBackground
            )
        )
        Divider(thickness = 1.dp, color = AppTheme.colors.divider)
    }
}
