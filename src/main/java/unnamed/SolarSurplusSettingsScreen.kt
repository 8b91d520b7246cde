package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The solar surplus settings of one charger: the surplus state of [SurplusSettingsFaqUseCase]
 * drawn by [SolarSurplusChargingLayout]; each mode choice goes to the charger through it, and the
 * FAQ opens the help pages it links to.
 */
@Composable
fun SolarSurplusSettingsScreen(
    chargerId: ChargerId,
    onNavigateBack: () -> Unit,
    openHelpScreen: () -> Unit,
    openLink: (String) -> Unit,
    openHelpPage: () -> Unit,
) {
    val viewModel: SurplusSettingsFaqUseCase = koinViewModel { parametersOf(chargerId) }
    val state by viewModel.state.collectAsStateWithLifecycle(ConnectionState2.LoadingState)
    SolarSurplusChargingLayout(
        state = state,
        actions = SurplusSettingsComposables.surplusSettingsLambda,
        onBackClick = onNavigateBack,
        onSolarSurplusChargingEnable = viewModel::isSolarOnly,
        onSolarSurplusChargingDisable = viewModel::isDisabled,
        onSurplusSelect = viewModel::isSolarOnlyFallback,
        onSurplusAndGridSelect = viewModel::isSolarAndGrid,
        onGetModbusMeter = openHelpPage,
        openFAQ = { openLink(viewModel.getSubLinkUrl(null, null)) },
        onContactSupport = openHelpScreen,
    )
}
