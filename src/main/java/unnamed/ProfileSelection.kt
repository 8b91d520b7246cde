/*
 * Renders a Compose screen for choosing one profile. ProfileSelection puts a top bar in a scaffold
 * and shows a loading indicator for ProfilesEmpty. For ProfilesLoaded it maps the profiles into
 * SelectableItem rows through toSelectableItems and hands them to Profiles. Profiles keeps the
 * current pick, a loading flag and an error-dialog flag in remembered state. Its confirm button
 * runs the suspend callback with the picked id. A false result opens an error dialog, and
 * confirming that dialog runs the same launch again.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.launch

@Composable
fun ProfileSelection(
    state: ProfilesListUseCase.ProfilesResult,
    onProfileSelected: suspend (profileId: Int) -> Boolean,
    onCancel: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Scaffold(
        topBar = {
            TopBar(
                title = UiText.Resource(R.string.profile_selection_title),
                onBack = onCancel,
                onClose = onClose
            )
        },
        modifier = modifier,
        content = { padding ->
            Column(
                modifier = Modifier.padding(padding)
            ) {
                // ProfilesEmpty shows only a centered LoadingIndicator filling the content area,
                // with no list or button.
                when (state) {
                    ProfilesListUseCase.ProfilesResult.ProfilesEmpty -> {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier.fillMaxSize()
                        ) {
                            LoadingIndicator()
                        }
                    }
                    is ProfilesListUseCase.ProfilesResult.ProfilesLoaded -> {
                        // The converted items carry isSelected from the loaded selectedId, which
                        // Profiles reads once as its starting pick.
                        Profiles(
                            profiles = state.toSelectableItems(),
                            onProfileSelected = onProfileSelected
                        )
                    }

                }
            }
        }
    )
}

@Composable
private fun Profiles(
    profiles: List<SelectableItem>,
    onProfileSelected: suspend (profileId: Int) -> Boolean,
    modifier: Modifier = Modifier
) {
    var isLoading by remember { mutableStateOf(false) }
    // Keyed on the list, so a changed profiles list resets the pick to the item marked selected,
    // or to null when no item is marked.
    var selectedProfile by remember(profiles) {
        mutableStateOf(profiles.firstOrNull { it.isSelected })
    }
    val coroutineScope = rememberCoroutineScope()
    // Also keyed on the list, so a new list clears any open error dialog.
    var errorBalloonState by remember(profiles) { mutableStateOf(false) }

    // Runs in the composition's coroutine scope. checkNotNull throws IllegalStateException if
    // nothing is picked. The string id is turned back into an Int with toInt.
    val onError /*Launch selection*/: () -> Unit = {
        coroutineScope.launch {
            isLoading = true
            try {
                val isChanged = onProfileSelected(
                    checkNotNull(selectedProfile) { "Can't be null" }.id.toInt()
                )
                // A true result means the profile changed. False raises the error dialog.
                errorBalloonState = !isChanged
            } finally {
                // The finally block clears the button's spinner even when the callback throws or
                // the coroutine is cancelled.
                isLoading = false
            }
        }
    }

    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // weight(1f) gives this section the leftover height, which keeps the divider and button at
        // the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = AppTheme.dimens.spacing.contentPadding)
        ) {
            when {
                // An empty list swaps the header for EmptyProfiles, but the description and the
                // (empty) list below still render.
                profiles.isEmpty() -> {
                    EmptyProfiles()
                }
                else -> {
                    Text(
                        text = stringResource(id = R.string.profile_selection_header),
                        modifier = Modifier.padding(
                            top = AppTheme.dimens.spacing.headerSpacing,
                            bottom = AppTheme.dimens.spacing.headerSpacing
                        ),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.title
                    )
                }
            }
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.textSpacing))
            Text(
                text = stringResource(id = R.string.profile_selection_description),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.subtitle
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.sectionSpacing))
            VcfElementsList(
                items =
                profiles.map {
                    // Selection is recomputed from selectedProfile's id on each composition, so
                    // the highlight follows the user's tap and not the original flag. For example,
                    // with ids "1" (initially selected) and "2", tapping "2" leaves only "2" with
                    // isSelected true.
                    it.copy(
                        isSelected = it.id == selectedProfile?.id
                    )
                },
                onSelectItem = { selectedProfile = it }
            )
        }
        Divider(
            color = AppTheme.colors.divider
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.dimens.spacing.contentPadding,
                    vertical = AppTheme.dimens.spacing.buttonPadding
                )
        ) {
            // The button is enabled only when a profile is picked, which keeps the checkNotNull in
            // onError from failing on a button press.
            PrimaryButton(
                onClick = onError,
                text = stringResource(id = R.string.profile_selection_confirm),
                modifier = Modifier.fillMaxWidth(),
                enabled = selectedProfile != null,
                loading = isLoading
            )
        }
    }

    /*Show error*/
    if (errorBalloonState) {
        // Confirm starts the same selection launch again with the current pick and then hides the
        // dialog. Dismiss only hides it.
        GenericErrorDialog(
            onConfirm = {
                onError.invoke()
                errorBalloonState = false
            },
            onDismiss = { errorBalloonState = false }
        )
    }
}

@Composable
private fun EmptyProfiles() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.img_empty_profiles),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.iconSpacing))
        Text(
            text = stringResource(id = R.string.profiles_empty_title),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )

        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.textSpacing))
        Text(
            text = stringResource(id = R.string.profiles_empty_description),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body.copy(color = AppTheme.colors.textSecondary)
        )
        // weight(1f) takes the remaining height of the column and centers the LoadingIndicator
        // vertically inside it.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            LoadingIndicator()
        }
    }
}

/**
 * Each profile id is turned into a string and a null name becomes an empty string. An item is
 * selected only when its id equals selectedId. If no id matches, nothing starts selected and the
 * confirm button begins disabled.
 */
private fun ProfilesListUseCase.ProfilesResult.ProfilesLoaded.toSelectableItems(): List<SelectableItem> =
    profiles.map {
        SelectableItem(
            id = it.id.toString(),
            icon = R.drawable.ic_profile,
            name = it.name.orEmpty(),
            additionalLine = null,
            isSelected = it.id == selectedId
        )
    }
