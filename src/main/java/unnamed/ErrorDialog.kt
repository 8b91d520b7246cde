/*
 * Shows an error as a dialog window holding a card in the app's surface colour, with an image, a
 * title, a message and one retry button stacked and centred. Whether a back press or an outside
 * tap may close it comes from isCancelable alone. The button runs the retry callback first and the
 * dismiss callback second.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Dialog as WindowDialog

/**
 * An error dialog: the image [imageResId] (described by [imgContentDesc]) above [title], [message]
 * and a [retry] button. The button calls [onTryAgain] and then [onDismiss]; with [isCancelable] a
 * back press or a tap outside calls [onDismiss] as well.
 */
@Composable
fun Dialog(
    title: UiText,
    message: UiText,
    retry: UiText,
    imgContentDesc: UiText,
    onTryAgain: () -> Unit,
    onDismiss: () -> Unit,
    @DrawableRes imageResId: Int,
    isCancelable: Boolean,
) {
    // With isCancelable false, neither a back press nor an outside tap sends a dismiss request, so
    // the button's call to onDismiss is the only way this dialog asks to close.
    WindowDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = isCancelable, dismissOnClickOutside = isCancelable),
    ) {
        Card(colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface)) {
            Column(
                Modifier.padding(AppTheme.dimens.spacing.medium),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(painter = painterResource(imageResId), contentDescription = imgContentDesc.resolve())
                // Each pair of neighbouring elements is separated by the same medium spacing from
                // the theme.
                Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
                Text(text = title.resolve(), textAlign = TextAlign.Center, style = AppTheme.typography.titleLarge)
                Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
                Text(text = message.resolve(), textAlign = TextAlign.Center, style = AppTheme.typography.bodyMedium)
                Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
                // onTryAgain runs before onDismiss, so the retry work is already started when the
                // caller hides the dialog.
                secondaryButton(
                    onClick = {
                        onTryAgain()
                        onDismiss()
                    },
                    text = retry.resolve(),
                )
            }
        }
    }
}
