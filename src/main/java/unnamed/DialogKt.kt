/*
 * Shows a modal dialog card with an optional Lottie illustration, a title, a body, optional HTML
 * text from a string resource and up to two stacked buttons. Nothing appears until the Lottie
 * composition has finished loading. A failed load only drops the illustration and keeps the rest
 * of the dialog. Each button is drawn only when its label differs from UiText.empty(). Confirming
 * runs onConfirm and then onDismiss, so the dismiss callback closes the dialog on both paths.
 */
package unnamed

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import kotlin.Deprecated

@Composable
@Deprecated("")
fun Dialog(
    title: UiText,
    body: UiText,
    confirmButtonText: UiText,
    dismissButtonText: UiText,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    @RawRes lottieRes: Int = 0,
    @StringRes textRes: Int? = null,
    onTagClick: (tag: HtmlTextView.Tag) -> Unit = ::ignoreTag,
    cancelable: Boolean = true
) {
    // The composition is remembered per lottieRes. Its isComplete and isSuccess flags decide both
    // whether the dialog shows at all and whether the animation is drawn.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(lottieRes))
    // The dialog only appears once the animation has finished loading, successfully or not.
    if (composition.isComplete) {
        // cancelable fills both the back-press and the outside-click flags, so those two ways of
        // dismissing are either both allowed or both blocked.
        Dialog(onDismiss, DialogProperties(cancelable, cancelable)) {
            Card(
                modifier = modifier,
                shape = DialogShape,
                colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface)
            ) {
                Column(
                    Modifier.padding(AppTheme.dimens.spacing.medium),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Only a successful load draws the animation and its trailing spacer. After a
                    // failed load the title sits at the top of the card.
                    if (composition.isSuccess) {
                        LottieAnimation(composition.value, iterations = iterationCount(DialogIllustration))
                        Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
                    }
                    Text(title(), style = AppTheme.typography.title)
                    Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
                    Text(body(), textAlign = TextAlign.Center, style = AppTheme.typography.body)
                    if (textRes != null) {
                        // The gap above the HTML text is added only for a non-empty body, so an
                        // empty body doesn't leave extra spacing there.
                        if (body != UiText.empty()) {
                            Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
                        }
                        // Tag clicks inside the HTML text go to onTagClick, which by default is
                        // ignoreTag and does nothing.
                        HtmlTextRes(textRes, onLink = onTagClick)
                    }
                    Spacer(Modifier.height(AppTheme.dimens.spacing.large))
                    Column(
                        Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        if (confirmButtonText != UiText.empty()) {
                            // The click runs onConfirm first and onDismiss second, so a confirmed
                            // dialog is also dismissed through the same callback as the dismiss
                            // button.
                            secondaryButton(
                                onClick = {
                                    onConfirm()
                                    onDismiss()
                                },
                                text = confirmButtonText(),
                                fullWidth = false
                            )
                        }
                        // The spacer between the buttons appears only when both labels are
                        // non-empty.
                        if (confirmButtonText != UiText.empty() && dismissButtonText != UiText.empty()) {
                            Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
                        }
                        if (dismissButtonText != UiText.empty()) {
                            textButton(onDismiss, text = dismissButtonText(), fullWidth = false)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Default handler for HTML tag clicks that ignores every tag.
 */
private fun ignoreTag(tag: HtmlTextView.Tag) {}
