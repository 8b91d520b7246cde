/*
 * Shows a failure placeholder. It loads a Lottie animation from raw resources and, once loading
 * succeeds, stacks the animation, a themed gap, a title and a message in a centered column.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

object PlaceholderContainerContent {
    @Composable fun renderContent() {
        // The composition loads asynchronously and is remembered across recompositions; isSuccess
        // and value are read from this result below.
        val temp = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.failed_animation))
        // The column is always composed, so while loading or after a failed load it stays empty
        // but still takes full width and 80dp of top padding.
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 80.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Animation and texts appear together once the animation has loaded
            if (temp.isSuccess) {
                // The loop count comes from an integer resource rather than a fixed value in code.
                LottieAnimation(
                    composition = temp.value,
                    iterations = integerResource(R.integer.failed_animation_iterations)
                )
                // The gap size comes from the theme's spacing dimensions, so it follows theme
                // changes.
                Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.contentGap))
                // The title uses the primary text color and title style, setting it apart from the
                // secondary-colored message below.
                Text(
                    text = stringResource(R.string.failed_layout_title),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.title
                )
                Text(
                    text = stringResource(R.string.failed_layout_message),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body
                )
            }
        }
    }
}
