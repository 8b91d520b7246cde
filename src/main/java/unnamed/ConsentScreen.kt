package unnamed

import android.view.Gravity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Composable screen that displays legal consent content to the user.
 *
 * The screen shows:
 *  - A top bar with navigation and close actions
 *  - The main agreement body (HTML)
 *  - A disclaimer section (HTML)
 *  - Two action buttons ("Agree" and "Disagree")
 *
 * While [consent] is null, a loading indicator is shown instead of the content.
 *
 * @param consent The consent model containing the HTML body and disclaimer, or null while loading.
 * @param onAgree Called with the agreement version string when the user agrees.
 * @param onDisagree Called when the user declines the agreement.
 * @param onLinkClick Called when a clickable link inside the HTML content is triggered.
 * @param onBack Called when the user presses the back button in the top bar.
 * @param onClose Called when the user presses the close button in the top bar.
 * @param modifier Optional modifier for layout adjustments.
 */
@Composable
fun ConsentScreen(
    consent: ConsentAgreement?,
    onAgree: suspend (agreementVersion: String) -> Unit,
    onDisagree: () -> Unit,
    onLinkClick: (String) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(topBar = {
        TopBar(
            title = UiText.Resource(R.string.setup_flow_consent_title),
            onBack = onBack,
            onClose = onClose
        )
    }) { paddingValues ->
        if (consent != null) {
            // The caller's modifier is applied only once content is shown; the loading state
            // ignores it.
            Column(modifier.padding(paddingValues)) {
                // consent is smart-cast to non-null here, which the content composable requires.
                ConsentScreenContent(
                    consent = consent,
                    onAgree = onAgree,
                    onLinkClick = onLinkClick,
                    onDisagree = onDisagree
                )
            }
        } else {
            // Fills the whole area below the top bar so the indicator is centred in the screen
            // body.
            Box(
                Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        }
    }
}

/**
 * Content of the consent screen including the agreement body, disclaimer,
 * and the action buttons.
 *
 * @param consent The model containing the HTML content to render.
 * @param onAgree Called when the user agrees. Triggered from coroutine scope.
 * @param onLinkClick Called when the user interacts with links inside HTML content.
 * @param onDisagree Called when the user declines.
 * @param modifier Modifier for the root Column layout.
 */
@Composable
fun ConsentScreenContent(
    consent: ConsentAgreement,
    onAgree: suspend (agreementVersion: String) -> Unit,
    onLinkClick: (String) -> Unit,
    onDisagree: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This scope is cancelled when the screen leaves composition, so an onAgree call still
    // suspended at that point is cancelled with it.
    val viewModelScope = rememberCoroutineScope()

    Column(modifier.fillMaxSize()) {
        // Scrollable part with the consent texts, taking the space left by the buttons
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppTheme.dimensions.spacing.contentPadding)
                .weight(1f)
        ) {
            // Display the main consent body
            HtmlText(
                consent.body,
                Modifier.fillMaxWidth(),
                R.style.ConsentText,
                AppTheme.colors.textPrimary.toArgb(),
                Gravity.START
            )

            Spacer(Modifier.height(AppTheme.dimensions.spacing.sectionSpacing))

            // Display the disclaimer section
            HtmlText(
                consent.disclaimer,
                Modifier.fillMaxWidth(),
                R.style.ConsentText,
                gravity = Gravity.START,
                onUrlClick = { url -> onLinkClick(url) }
            )
        }

        // The buttons sit outside the scrolling column, so they stay visible however long the
        // consent texts are.
        Column(
            Modifier.padding(
                horizontal = AppTheme.dimensions.spacing.contentPadding,
                vertical = AppTheme.dimensions.spacing.actionsPadding
            )
        ) {
            PrimaryButton(
                text = stringResource(id = R.string.setup_flow_consent_button_agree),
                modifier = Modifier.fillMaxWidth(),
                onClick = { viewModelScope.launch { onAgree(consent.version) } },
            )

            Spacer(Modifier.height(AppTheme.dimensions.spacing.buttonSpacing))

            // onDisagree is not a suspend function, so it runs directly on click without a
            // coroutine.
            SecondaryButton(
                text = stringResource(id = R.string.setup_flow_consent_button_decline),
                onClick = onDisagree,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
