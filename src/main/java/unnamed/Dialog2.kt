/*
 * Renders a modal dialog that stacks a title, a body item and one or two buttons vertically, with
 * a medium gap between each. Dialog2 takes the dismiss handler from the buttons. It then wraps the
 * shared DialogContent either in a plain card dialog or in one topped by a Lottie animation,
 * depending on whether a nonzero illustration resource id is given. Title, Body and Buttons
 * resolve their UiText during composition and switch on the variant they receive. The illustrated
 * container composes nothing until its animation resource has finished loading.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
private fun Title(title: UiText) {
    Text(
        text = title.resolve(),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.titleLarge,
    )
}

@Composable
private fun Body(body: ContentItem) {
    when (body) {
        is ContentItem.TextItem ->
            Text(
                text = body.text.resolve(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyMedium,
            )

        is ContentItem.MutableTextItem -> {
            // A null text becomes an empty string through orEmpty, so the spacer and HTML resource
            // below are still shown under an empty line.
            Text(
                text = body.text?.resolve().orEmpty(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
            HtmlTextRes(body.textRes, onLink = body.onLink)
        }

        is ContentItem.HtmlTextItem -> {
            // Only the HTML resource is shown here, with no plain text above it and the same
            // onLink handler forwarded.
            HtmlTextRes(body.htmlTextRes, onLink = body.onLink)
        }
    }
}

@Composable
private fun Buttons(buttons: DialogButtons) {
    // In both pair variants the first button can show a loading state and the second is a plain
    // text button. The variants differ only in drawing the first with secondaryButton or
    // negativeButton.
    when (buttons) {
        is DialogButtons.Pair.Secondary -> {
            secondaryButton(
                buttons.first.onClick,
                buttons.first.text.resolve(),
                loading = buttons.first.loading,
            )
            Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
            textButton(buttons.second.onClick, buttons.second.text.resolve())
        }

        is DialogButtons.Pair.Negative -> {
            negativeButton(
                buttons.first.onClick,
                buttons.first.text.resolve(),
                loading = buttons.first.loading,
            )
            Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
            textButton(buttons.second.onClick, buttons.second.text.resolve())
        }

        is DialogButtons.Single ->
            secondaryButton(
                buttons.button.onClick,
                buttons.button.text.resolve(),
                loading = buttons.button.loading,
            )
    }
}

@Composable
private fun DialogContent(
    title: UiText,
    body: ContentItem,
    buttons: DialogButtons,
    options: DialogProperties? = null,
) {
    // The order is fixed as title, body, buttons, each separated by the same medium spacing.
    Title(title)
    Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
    Body(body)
    Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
    Buttons(buttons)
}

@Composable
fun Dialog2(
    title: UiText,
    body: ContentItem,
    buttons: DialogButtons,
    modifier: Modifier = Modifier,
    illustration: Int = 0,
    properties: DialogProperties? = null,
    dismissOnBack: Boolean = true,
) {
    Column(
        modifier = modifier,
    ) {
        // Dismissing the dialog runs the click handler of the second (or only) button.
        val dismiss by
            remember(buttons) {
                // Keying remember on buttons recomputes the handler whenever a different
                // DialogButtons value arrives. For example, with Pair.Negative whose second button
                // is a cancel action, a back press triggers that cancel handler.
                mutableStateOf(
                    when (buttons) {
                        is DialogButtons.Pair.Negative -> buttons.second.onClick
                        is DialogButtons.Pair.Secondary -> buttons.second.onClick
                        is DialogButtons.Single -> buttons.button.onClick
                    },
                )
            }

        when {
            // Zero means no illustration, so illustration = 0 takes the plain DialogContainer
            // branch. Any other value is loaded as a Lottie raw resource.
            illustration != 0 ->
                DialogIllustrationContainer(
                    dismiss,
                    properties = DialogProperties(
                        dismissOnBackPress = dismissOnBack,
                    ),
                    illustration = illustration,
                ) {
                    // Both branches pass identical content and build their own DialogProperties,
                    // in which only dismissOnBackPress comes from dismissOnBack and every other
                    // setting keeps its default.
                    DialogContent(title, body, buttons, null)
                }

            else ->
                DialogContainer(
                    dismiss,
                    properties = DialogProperties(
                        dismissOnBackPress = dismissOnBack,
                    ),
                ) {
                    DialogContent(title, body, buttons, null)
                }
        }
    }
}

@Composable
private fun DialogContainer(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit,
) {
    // The platform Dialog invokes onDismiss for whichever dismiss gestures the given properties
    // allow.
    Dialog(onDismissRequest = onDismiss, properties = properties) {
        Card(
            modifier = modifier,
            shape = DialogShape,
            colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        ) {
            // Padding and horizontal centering here apply to everything the content lambda emits.
            Column(
                modifier = Modifier.padding(AppTheme.dimens.spacing.medium),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                content()
            }
        }
    }
}

@Composable
private fun DialogIllustrationContainer(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    illustration: Int,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The composition is loaded asynchronously from the raw resource, and the returned state
    // reports completion and success separately.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(illustration))
    // The dialog is shown only once loading the illustration has finished.
    if (composition.isComplete) {
        // While loading is incomplete no Dialog exists at all, so onDismiss cannot fire during
        // that time either.
        Dialog(onDismissRequest = onDismiss, properties = properties) {
            Card(
                modifier = modifier,
                shape = DialogShape,
                colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
            ) {
                Column(
                    modifier = Modifier.padding(AppTheme.dimens.spacing.medium),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A failed load still counts as complete, so the dialog appears without the
                    // animation and without its trailing spacer.
                    if (composition.isSuccess) {
                        LottieAnimation(
                            composition.value,
                            iterations = iterationCount(DialogIllustration),
                        )
                        Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
                    }
                    // Content runs with this Column as its ColumnScope receiver, unlike
                    // DialogContainer whose content takes no receiver.
                    content()
                }
            }
        }
    }
}
