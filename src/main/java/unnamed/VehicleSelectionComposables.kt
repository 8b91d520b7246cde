/*
 * Shows a screen where the user picks one vehicle from a loaded car list and submits it.
 * VehicleSelection wraps the content in a scaffold with a top bar and branches on the result:
 * CarsEmpty shows a centered spinner, and CarsLoaded passes items built by getVehicleItems to
 * VehicleSelectionContent. The content keeps the current choice and a submitting flag. Pressing
 * the button sends the chosen item's additionalLine (the VIN) to the suspend callback, and a false
 * answer opens an error dialog whose confirm button retries the same submission.
 */
package unnamed

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch

@Composable
fun VehicleSelection(
    state: CarsListUseCase.CarsResult,
    onVehicleSelected: suspend (vinCar: String) -> Boolean,
    onCancel: () -> Unit,
    onClose: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopBar(
                onClose = onClose,
                title = UiText.ResourceLabel(R.string.car),
                onBack = onCancel
            )
        },
        content = { padding ->
            Column(
                modifier = Modifier.padding(padding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                when (state) {
                    // CarsEmpty is treated as still loading and shows a spinner; the "no cars"
                    // message comes only from CarsLoaded with an empty list.
                    CarsListUseCase.CarsResult.CarsEmpty -> {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            LargeProgressIndicator()
                        }
                    }

                    is CarsListUseCase.CarsResult.CarsLoaded -> {
                        // An empty cars list leads to the info notification in the content instead
                        // of a selectable list.
                        if (state.cars.isEmpty()) {
                            VehicleSelectionContent(emptyList(), onVehicleSelected)
                        } else {
                            VehicleSelectionContent(state.getVehicleItems(), onVehicleSelected)
                        }
                    }
                }
            }
        }
    )
}

@Composable
private fun VehicleSelectionContent(
    list: List<SelectableItem>,
    onVehicleSelected: suspend (vinCar: String) -> Boolean,
    modifier: Modifier = Modifier
) {
    // Drives the button's loading indicator; it is reset in finally so it clears even when the
    // callback throws.
    val submitting = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Keyed on list, so a new item list resets the choice to the item that arrives preselected, or
    // to null when none is.
    var selectedVehicle by remember(list) {
        mutableStateOf(list.firstOrNull { it.isSelected })
    }
    // Error dialog shown when the selected vehicle was rejected.
    var showDialog by remember(list) { mutableStateOf(false) }
    // Each press launches a new coroutine in the composition's scope, which is cancelled if this
    // composable leaves the composition.
    val onCheck: () -> Unit = {
        scope.launch {
            submitting.value = true
            try {
                // The button is enabled only for a non-null selection, so these throws act as
                // guards.
                selectedVehicle ?: throw IllegalStateException("Can't be null")
                val code = selectedVehicle?.additionalLine ?: throw IllegalStateException("Can't be null")
                val result = onVehicleSelected(code)
                // A true result hides the dialog, and a false result shows it.
                showDialog = !result
            } finally {
                submitting.value = false
            }
        }
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.weight(1f).padding(horizontal = AppTheme.dimensions.padding.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.list_title),
                modifier = Modifier.padding(
                    top = AppTheme.dimensions.padding.extraSmall,
                    bottom = AppTheme.dimensions.padding.extraSmall
                ),
                color = AppTheme.colors.primaryText,
                style = AppTheme.typography.title
            )
            Text(
                text = stringResource(R.string.list_description),
                color = AppTheme.colors.primaryText,
                style = AppTheme.typography.body
            )

            Spacer(modifier = Modifier.height(AppTheme.dimensions.padding.small))

            if (list.isEmpty()) {
                InlineNotification(
                    type = NotificationType.Info,
                    body = stringResource(R.string.car_will_added),
                    title = stringResource(R.string.car_will_added_description)
                )
            } else {
                // Selection is compared by id and overrides the incoming isSelected flags. For
                // example, items with ids A and B and a chosen B render as false and true.
                val selectedIndex: SelectableItem? = selectedVehicle
                val listToRender =
                    list.map { it.copy(isSelected = selectedIndex?.id == it.id) }
                VcfElementsList(
                    items = listToRender,
                    onSelectItem = { selectedVehicle = it })
            }
        }

        HorizontalDivider(color = AppTheme.colors.divider)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.dimensions.padding.medium,
                    vertical = AppTheme.dimensions.padding.large
                )
        ) {
            PrimaryButton(
                onClick = onCheck,
                text = stringResource(R.string.check),
                modifier = Modifier.fillMaxWidth(),
                enabled = selectedVehicle != null,
                loading = submitting.value
            )
        }
    }

    // Confirm starts the retry and hides the dialog at once. Because launch returns before the
    // callback finishes, the dialog closes first and opens again only if the retry also returns
    // false.
    if (showDialog) {
        GenericErrorDialog(
            onConfirm = {
                onCheck()
                showDialog = false
            },
            onDismiss = {
                showDialog = false
            }
        )
    }
}

/**
 * Both id and additionalLine are the VIN. An item is preselected when its VIN equals selectedVin.
 */
private fun CarsListUseCase.CarsResult.CarsLoaded.getVehicleItems(): List<SelectableItem> {
    // One item per car, in list order. For example, with selectedVin X and cars with VINs X and Y,
    // the items get isSelected true and false.
    return cars.map {
        SelectableItem(
            id = it.vin,
            icon = R.drawable.ic_vehicle,
            name = it.name,
            additionalLine = it.vin,
            isSelected = (it.vin == selectedVin)
        )
    }
}
