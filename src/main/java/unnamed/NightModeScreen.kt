/*
 * Shows the night mode setting of one charger. The public composable gets a NightModeViewModel
 * built for that charger, collects its state and passes the state and the view model's
 * setNightMode to a private overload that takes no view model. That overload lays out a scaffold
 * with a collapsing toolbar and a scrolling column, and NightModeContentView draws the switch, a
 * progress indicator, a description and an HTML info text. A toggle updates a local value at once
 * and launches the suspend callback, and the switch follows the loaded value again only once the
 * state reports it as synced.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

private val defaultNightModeState = NightModeState.Loaded(true, true)

@Composable
fun NightModeScreen(
    chargerId: String,
    content: (@Composable RowScope.() -> Unit)?,
    onBackClick: () -> Unit,
    onLinkClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // The raw id string is wrapped in ChargerId and given to Koin as a parameter, so the view
    // model it returns is built for this charger.
    val vm = koinViewModel<NightModeViewModel> { parametersOf(ChargerId(chargerId)) }

    // Until the flow first emits, the screen sees Loading, which keeps the switch disabled, and
    // collection pauses while the lifecycle is below the started state.
    val state by vm.state.collectAsStateWithLifecycle(initialValue = NightModeState.Loading)

    NightModeScreen(
        content = content,
        onBackClick = onBackClick,
        onLinkClicked = onLinkClicked,
        onNightModeToggled = vm::setNightMode,
        state = state,
        modifier = modifier,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NightModeScreen(
    content: (@Composable RowScope.() -> Unit)?,
    onBackClick: () -> Unit,
    onLinkClicked: () -> Unit,
    onNightModeToggled: suspend (Boolean) -> Unit,
    state: NightModeState,
    modifier: Modifier = Modifier,
) {
    // The scroll behavior is shared with the column's nestedScroll below, so scrolling the content
    // collapses the toolbar until it is fully collapsed.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            Toolbar(
                title = UiText.ResourceLabel(R.string.night_mode),
                onBackPressed = onBackClick,
                actions = content,
                scrollBehavior = scrollBehavior,
            )
        },
        containerColor = AppTheme.colors.background,
    ) { paddingValues ->
        Column(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Content gets state and callbacks only, so this overload can be called without a view
            // model.
            NightModeContentView(
                state = state,
                onNightModeToggled = onNightModeToggled,
                onLinkClicked = onLinkClicked,
            )
        }
    }
}

@Composable
private fun NightModeContentView(
    state: NightModeState,
    onNightModeToggled: suspend (Boolean) -> Unit,
    onLinkClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Coroutines launched here are cancelled when this composable leaves the composition, which
    // also cancels a setNightMode call still running.
    val scope = rememberCoroutineScope()

    Column(
        modifier = modifier
            .padding(AppTheme.dimensions.padding.medium)
            .background(AppTheme.colors.background)
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.night_mode),
                modifier = Modifier
                    .height(48.dp)
                    .wrapContentWidth()
                    .align(Alignment.CenterVertically),
                style = AppTheme.typography.title,
            )

            // remember has no key, so this is computed only from the first state seen and is
            // changed afterwards only by onCheckedChange. If the first state is Loading, it starts
            // as false and stays false after Loaded arrives, until the user toggles.
            var switchStatus by remember {
                mutableStateOf(state is NightModeState.Loaded && state.nightModeEnabled)
            }

            // Filling the remaining width and arranging to End keeps the switch and the indicator
            // at the right edge, next to each other.
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The switch is disabled only while the state is Loading.
                val isEnabled = state !is NightModeState.Loading
                // For example, Loaded with nightModeEnabled true and isSynced true shows checked
                // no matter what switchStatus holds, and with isSynced false the switch shows
                // switchStatus instead.
                Switch(
                    // Until the loaded value is synced, the locally toggled value is shown
                    checked = if (state is NightModeState.Loaded && state.isSynced) {
                        state.nightModeEnabled
                    } else {
                        switchStatus
                    },
                    colors = SwitchDefaults.colors(
                        uncheckedTrackColor = AppTheme.colors.switchTrackUnchecked,
                    ),
                    onCheckedChange = {
                        switchStatus = it
                        scope.launch { onNightModeToggled(it) }
                    },
                    enabled = isEnabled,
                )

                // Only visible while a loaded value is not synced yet
                CircularProgressIndicator(
                    modifier = modifier
                        .padding(6.dp)
                        .sizeIn(minWidth = 16.dp, minHeight = 16.dp)
                        .alpha(if (state is NightModeState.Loaded && !state.isSynced) 1.0f else 0.0f),
                    color = AppTheme.colors.primary,
                    strokeWidth = 6.dp,
                )
            }
        }

        // The description is a direct child of the outer column, so it sits below the whole switch
        // row.
        Text(
            text = stringResource(R.string.night_mode_description),
            style = AppTheme.typography.body,
        )

        // Padding of 16dp on every side gives this empty spacer a height of 32dp.
        Spacer(modifier = modifier.padding(16.dp))

        // A tap on any link in the info text calls onLinkClicked with no arguments, so the caller
        // does not learn which link was tapped.
        HtmlTextRes(
            R.string.night_mode_info,
            textAppearance = R.style.HtmlText,
            onLink = {
                onLinkClicked()
            },
        )
    }
}
