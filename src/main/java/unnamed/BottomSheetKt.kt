package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.compose.currentKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf

@OptIn(KoinInternalApi::class)
@Composable
fun BottomSheet(
    chargerId: String,
    header: (@Composable () -> Unit)?,
    content: @Composable PaddingValues.() -> Unit,
    onSupportLinkClick: () -> Unit,
    onFeedBackToolSignUpClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {

    val isInPreviewMode = LocalInspectionMode.current
    val viewModel: BaseSessionViewModel =
        if(isInPreviewMode){
            // Previews use a stub instead of resolving the view model through Koin
            StubStateProvider()
        }else{
            val owner = LocalViewModelStoreOwner.current
            // Fails with IllegalStateException when composed outside any view model store owner.
            checkNotNull(owner) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            val extras = defaultExtras(owner)
            val scope = currentKoinScope()
            // The charger id under the class name is the store key, so each charger gets its own view
            // model in this owner's store, apart from the charger's other view models there (on the
            // bare id each recomposition replaced the other's). It is also passed to the constructor
            // as a ChargerId.
            resolveViewModel(
                BaseSessionViewModel::class,
                owner.viewModelStore,
                "${BaseSessionViewModel::class.java.name}:$chargerId",
                extras,
                qualifier = null,
                scope = scope
            ) { parametersOf(ChargerId(chargerId)) }
        }
    // Shows the loading state with no details until the view model emits. Collection pauses while
    // the lifecycle is below STARTED.
    val state = viewModel.state.collectAsStateWithLifecycle(
        initialValue = BottomSheetContainer(
            BottomSheetInfoState.InfoLoadingState,
            BottomSheetContainer.BottomSheetDetails.None
        )
    )
    BottomSheetScreenScaffold(
        topBar = header,
        content = content,
        bottomSheetContentState = state.value,
        onActionButtonClick = viewModel::handleAction,
        onSupportLinkClick = onSupportLinkClick,
        onFeedBackToolSignUpClick = onFeedBackToolSignUpClick,
        onFeedBackToolHideClick = viewModel::submitFeedback,
        modifier = modifier
    )
}
