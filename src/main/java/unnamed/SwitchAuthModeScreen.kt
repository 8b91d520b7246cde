/*
 * Shows a charger's auth-mode screen. The entry composable gets a view model keyed by the charger
 * id, collects its state and hands it to a stateless composable that picks the content. Valid
 * shows text only. Invalid shows the text with an active button that launches the suspend fix.
 * Loading reuses the invalid layout with the button disabled and a progress indicator.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import unnamed.SwitchAuthMode.AuthState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SwitchAuthModeScreen (chargerId: String) {
    // Keying by chargerId gives each charger its own view model instance, and the id is passed in
    // wrapped as ChargerId.
    val viewModel : SwitchAuthModeViewModel = koinViewModel(key = chargerId) {
        parametersOf(ChargerId(chargerId))
    }

    // Loading is shown until the state flow first emits, and collection pauses while the lifecycle
    // is below started.
    val state: AuthState by viewModel
        .state
        .collectAsStateWithLifecycle(AuthState.Loading)

    // The internal composable takes only a state and a suspend callback, so it does not depend on
    // the view model.
    SwitchAuthModeScreenInternal(state = state, onFix = viewModel::fix)
}

@Composable
internal fun SwitchAuthModeScreenInternal(state: AuthState, onFix: suspend () -> Unit) {

    // Coroutines launched here belong to this composition and are cancelled when the composable
    // leaves it.
    val scope = rememberCoroutineScope()

    when(state) {
        AuthState.Valid -> ValidAuthModeContent()
        // Invalid passes enabled = false, which leaves the button active with no spinner. Each
        // click launches its own fix coroutine.
        AuthState.Invalid -> InvalidAuthModeContent(
            enabled = false,
            onClick = {
                scope.launch {
                    onFix()
                }
            }
        )
        // Loading passes enabled = true, which disables the button and shows the spinner. Its
        // click handler does nothing.
        AuthState.Loading -> InvalidAuthModeContent(
            enabled = true,
            onClick = {}
        )
    }
}

/**
 * @param enabled when true, the button is disabled and a progress indicator is shown.
 */
@Composable
private fun InvalidAuthModeContent(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimens.spacing.contentPadding),
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.textSpacing))
        Text(
            text = StringResources.getString(STRING.SWITCH_AUTH_MODE_TITLE),
            style = AppTheme.typography.title.copy(color = AppTheme.colors.text)
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.textSpacing))
        Text(
            text = StringResources.getString(STRING.SWITCH_AUTH_MODE_BODY_1),
            style = AppTheme.typography.subtitle.copy(color = AppTheme.colors.text)
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.sectionSpacing))
        Text(
            text = StringResources.getString(STRING.SWITCH_AUTH_MODE_INVALID_BODY_2),
            style = AppTheme.typography.body
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.buttonSpacing))

        // enabled is inverted here because the parameter marks the busy state, so the button takes
        // taps only when it is false.
        primaryButton(
            onClick = onClick,
            text = StringResources.getString(STRING.SWITCH_AUTH_MODE_BUTTON),
            enabled = !enabled
        )

        // The spinner appears only in the busy case, below the button and centred in a full-width
        // row.
        if (enabled) {
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.progressSpacing))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LargeProgressIndicator()
            }
        }
    }
}

@Composable
internal fun ValidAuthModeContent() {
    // Used for the Valid state. It has the same title and subtitle as the invalid layout but a
    // different body and no button.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .padding(horizontal = AppTheme.dimens.spacing.contentPadding),
    ) {
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.textSpacing))
        Text(
            text = StringResources.getString(STRING.SWITCH_AUTH_MODE_TITLE),
            style = AppTheme.typography.title.copy(color = AppTheme.colors.text)
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.textSpacing))
        Text(
            text = StringResources.getString(STRING.SWITCH_AUTH_MODE_BODY_1),
            style = AppTheme.typography.subtitle.copy(color = AppTheme.colors.text)
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.sectionSpacing))
        Text(
            text = StringResources.getString(STRING.SWITCH_AUTH_MODE_VALID_BODY_2),
            style = AppTheme.typography.body
        )
    }
}
