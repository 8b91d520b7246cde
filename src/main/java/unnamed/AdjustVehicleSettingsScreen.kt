/*
 * Builds a Compose screen that asks the user to acknowledge vehicle settings before going on.
 * AdjustVehicleSettingsScreen puts the acknowledgement content inside a Scaffold with a top bar,
 * and keeps one remembered flag that decides whether CancelDialog is shown. The top bar's close
 * action only sets that flag. The dialog's confirm button then calls onClose, and its dismiss
 * clears the flag. The content's continue button launches the suspending onContinue in a
 * coroutine, while its cancel button calls onCancel directly without going through the dialog.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import kotlinx.coroutines.launch
import androidx.compose.ui.semantics.heading

/**
 * Content asking the user to acknowledge the vehicle settings
 */
@Composable
private fun AcknowledgeVehicleSettingsContent(
    onContinue: suspend () -> Unit,
    onCancel: () -> Unit,
    onLinkClick: (HtmlTextView.Tag) -> Unit,
    modifier: Modifier = Modifier
) {
    // rememberCoroutineScope keeps the same scope across recompositions and cancels it when this
    // composable leaves composition, so an onContinue still running at that point is cancelled
    // too.
    val scope = rememberCoroutineScope()
    Column(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // weight(1f) gives this scrolling column all the height the button column below leaves
        // free. The buttons therefore stay fixed at the bottom while only the text scrolls;
        // verticalScroll can sit in a weighted child because the weight gives it a bounded height.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppTheme.dimens.spacing.screenHorizontal),
        ) {
            Text(
                text = stringResource(R.string.adjust_vehicle_settings_heading),
                style = AppTheme.typography.headline,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.large))
            Text(
                text = stringResource(R.string.adjust_vehicle_settings_description),
                color = AppTheme.colors.text,
                style = AppTheme.typography.body,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))
            // The background is applied before padding, so the rounded tinted box also covers the
            // inner padding around the info title and message.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        AppTheme.colors.surfaceVariant,
                        RoundedCornerShape(AppTheme.dimens.spacing.small),
                    )
                    .padding(AppTheme.dimens.spacing.medium),
            ) {
                Text(
                    text = stringResource(R.string.adjust_vehicle_settings_info_title),
                    style = AppTheme.typography.subtitle,
                )
                Text(
                    text = stringResource(R.string.adjust_vehicle_settings_info_message),
                    style = AppTheme.typography.body,
                )
            }
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))
            Text(
                text = stringResource(R.string.adjust_vehicle_settings_hint),
                color = AppTheme.colors.text,
                style = AppTheme.typography.body,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.large))
            // The link text comes from a string resource, and onLinkClick is passed through
            // unchanged, so the screen's caller decides what a tapped tag does.
            htmlText(
                R.string.adjust_vehicle_settings_link,
                style = HtmlTextStyle.Body,
                onLinkClick = onLinkClick,
            )
        }
        // This button column sits outside the scrolling column, so the buttons are always visible
        // however long the text is.
        Column(
            modifier = Modifier.padding(
                horizontal = AppTheme.dimens.spacing.screenHorizontal,
                vertical = AppTheme.dimens.spacing.screenVertical,
            ),
        ) {
            // primaryButton takes a plain callback while onContinue suspends, so each tap launches
            // its own coroutine in scope to call it.
            primaryButton(
                text = stringResource(R.string.adjust_vehicle_settings_continue),
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    scope.launch {
                        onContinue()
                    }
                },
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))
            // This cancel calls onCancel at once and does not open CancelDialog, unlike the top
            // bar's close action.
            textButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.adjust_vehicle_settings_cancel),
                onClick = onCancel,
            )
        }
    }
}

/**
 * Asks the user to confirm cancelling
 */
@Composable
private fun CancelDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // remember keyed on onDismiss keeps the same lambda instance until onDismiss changes, so
    // Dialog gets a stable onDismissRequest. A back press or a tap outside the dialog therefore
    // has the same effect as the OK button.
    val onDismissCallback = remember(onDismiss) { { onDismiss() } }
    Dialog(
        onDismissRequest = onDismissCallback,
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
        ) {
            // As with the info box, background comes before padding so the dialog colour fills the
            // padded area as well.
            Column(
                modifier = Modifier
                    .background(AppTheme.colors.background)
                    .padding(
                        horizontal = AppTheme.dimens.spacing.screenHorizontal,
                        vertical = AppTheme.dimens.spacing.screenVertical,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.unplug),
                    contentDescription = "Unplug image",
                    modifier = Modifier.fillMaxWidth(),
                )

                Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.extraLarge))

                Text(
                    text = stringResource(R.string.onboarding_vehicle_settings_cancel_title),
                    color = AppTheme.colors.heading,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headline,
                )

                Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.extraLarge))

                Text(
                    text = stringResource(R.string.onboarding_cancel_dialog_message),
                    color = AppTheme.colors.text,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                )

                Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.extraLarge))

                // The primary action only closes the dialog, the secondary one confirms
                primaryButton(
                    text = stringResource(R.string.application_ok),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onDismiss,
                )

                Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.extraSmall))

                // Only this button calls onConfirm; every other way out of the dialog goes through
                // onDismiss.
                secondaryButton(
                    text = stringResource(R.string.onboarding_cancel_dialog_confirm),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onConfirm,
                )
            }
        }
    }
}

/**
 * Shows screen for updating the vehicle settings
 */
@Composable
fun AdjustVehicleSettingsScreen(
    onContinue: suspend () -> Unit,
    onCancel: () -> Unit,
    onLinkClick: (HtmlTextView.Tag) -> Unit,

    onBack: () -> Unit,
    onClose: () -> Unit,

    modifier: Modifier = Modifier,
) {
    // The flag is held with remember only, not rememberSaveable, so it starts as false again
    // whenever this screen re-enters composition.
    var isCancelDialogVisible by remember { mutableStateOf(false) }
    // onBack is passed straight to the top bar, but its close action only sets the flag, so
    // onClose is reached through the dialog's confirm button.
    Scaffold(
        topBar = {
            TopBar(
                title = UiText.Resource(R.string.adjust_vehicle_settings_title),
                onBack = onBack,
                onClose = {
                    isCancelDialogVisible = true
                },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = modifier.padding(paddingValues),
        ) {
            // The screen's modifier goes on the wrapping Column, not here; this content gets the
            // default Modifier and fills the padded column through its own fillMaxSize.
            AcknowledgeVehicleSettingsContent(
                onContinue = onContinue,
                onCancel = onCancel,
                onLinkClick = onLinkClick,
            )
            // Dialog draws in its own window, so placing it inside this Column does not change the
            // screen's layout.
            if (isCancelDialogVisible) {
                // Confirming calls onClose without clearing the flag, so the dialog stays visible
                // until the caller takes this screen out of composition.
                CancelDialog(
                    onConfirm = onClose,
                    onDismiss = {
                        isCancelDialogVisible = false
                    },
                )
            }
        }
    }
}
