/*
 * Composes a location screen made of a Scaffold, a top bar and a bottom bar. The back and close
 * actions of the top bar both call onClose. The bottom bar has a save button and an error dialog.
 * The content is a column with the current address, which calls onSearch when tapped, and a map
 * once a location is known. A save launches onSave in the composition's coroutine scope. Success
 * closes the screen, and failure opens the dialog, whose confirm reruns the same save.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import androidx.compose.foundation.background

@Composable
public fun MapScreen(state : MapState, onSave : suspend () -> LocationPickerViewModel.SaveResult, onClose : () -> kotlin.Unit, onSearch : () -> kotlin.Unit, modifier : Modifier = Modifier) : kotlin.Unit {
    // The scope belongs to this composition, so a save that is still running is cancelled when the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Whether the save error dialog is shown; reset when the state changes.
    var searchState by remember(key1 = state) {
        mutableStateOf(false)
    }


    // The caller's modifier goes to the inner Column, not to the Scaffold.
    Scaffold(modifier = Modifier.screenPadding(), topBar = {
        TopBar(title = UiText.StringResource(MapScreenStrings.title), onBack = onClose, onClose = onClose)
    }, bottomBar = {
        var saveSuccess by remember {
            // Starts as null, which the button reads as false until a save finishes. It is
            // remembered without a key, so unlike the dialog flag it outlives a new state.
            mutableStateOf<kotlin.Boolean?>(null)
        }

        val saveClick : () -> kotlin.Unit = {
            coroutineScope.launch {
                // Any result other than Error counts as saved, in a supported price zone or not.
                val saved = onSave() != LocationPickerViewModel.SaveResult.Error
                saveSuccess = saved
                // On success onClose runs right away. On failure saveSuccess stays false and the
                // dialog opens.
                if (saved) {
                    onClose()
                } else {
                    // The dialog's dismiss clears this flag again, and its confirm calls saveClick
                    // once more.
                    searchState = true
                }
            }
        }

        ButtonBottomBar(true, saveSuccess ?: false, state.currentAddress != null, stringResource(MapScreenStrings.save), saveClick)

        if (searchState) GenericErrorDialog(onConfirm = saveClick, onDismiss = { searchState = false })
    }, containerColor = AppTheme.colors.background) { padding ->
        Column(modifier = modifier.padding(padding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.headerSpacing))

            AddressTextView(address = state.currentAddress, onClick = onSearch, modifier = Modifier.padding(horizontal = AppTheme.dimens.spacing.horizontalPadding))

            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.contentSpacing))

            // The map appears only when currentLocation is non-null. Its width is twice its
            // height, and it has a 1 dp outline.
            if (state.currentLocation != null) GoogleMapComponent(currentLocation = state.currentLocation, modifier = Modifier.aspectRatio(2f).padding(horizontal = AppTheme.dimens.spacing.horizontalPadding).border(1.dp, AppTheme.colors.outline))
        }
    }
}
