/*
 * Shows a cancelable error dialog with fixed texts and image from ErrorStrings and ErrorDimens;
 * retry calls onConfirm and dismissing calls onDismiss.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun GenericErrorDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    Dialog(
        title = TextSource.ResourceRef(ErrorStrings.title),
        message = TextSource.ResourceRef(ErrorStrings.message),
        retry = TextSource.ResourceRef(ErrorStrings.retry),
        imgContentDesc = TextSource.ResourceRef(ErrorStrings.imageDescription),
        onTryAgain = onConfirm,
        onDismiss = onDismiss,
        imageResId = ErrorDimens.iconRes,
        isCancelable = true,
    )
}
