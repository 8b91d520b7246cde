/*
 * Shows a settings screen that binds three consent switches, a save action, a distance units row
 * and an account deletion flow drawn with Compose inside the fragment's view. The consent view
 * model's consentState flow drives the switches and the deletion button, while switch changes are
 * sent back to the view model and applied only when save is pressed. The Koin module is loaded in
 * onCreate and unloaded in onDestroy, so it stays registered for the fragment's whole life.
 * Account deletion runs as a small state machine: confirm, then success or error, with logout and
 * leaving the screen after success.
 */
package com.lansanor.android.emsp.settings

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.common.databinding.FragmentSettingsBinding
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import com.lansanor.android.emsp.view.notification.banner.showBanner
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import unnamed.AppTheme
import unnamed.BaseChargerFragment
import unnamed.ContentItem
import unnamed.DialogButtons
import unnamed.DistanceUnitsUpdateViewModel
import unnamed.LoadingButtonState
import unnamed.PrivacyConsentViewModelBase
import unnamed.UiText
import unnamed.collectWhenStarted
import unnamed.Dialog2
import unnamed.navigateSafely
import unnamed.onCheckedChanged
import unnamed.servicesModule
import unnamed.debounce
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding
import com.lansanor.android.emsp.R

class SettingsFragment : BaseChargerFragment(R.layout.fragment_settings) {

    /**
     * Scoped to this fragment, so the edited consent values are dropped when the screen goes away
     * unless save applies them first.
     */
    private val viewModel: PrivacyConsentViewModelBase by viewModel()

    private val viewBinding: FragmentSettingsBinding by viewBinding(FragmentSettingsBinding::bind)

    /**
     * Resolved once, on first use from the main thread, which is why no lazy locking is needed.
     */
    private val navController by lazy(mode = LazyThreadSafetyMode.NONE) {
        findNavController()
    }

    /**
     * Scoped to the activity, so other screens that get it from the same activity share its
     * distance units.
     */
    private val distanceViewModel: DistanceUnitsUpdateViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view model delegates resolve on first access in onViewCreated, which comes after
        // this call, so their dependencies can come from this module.
        loadKoinModules(servicesModule)
    }

    override fun onDestroy() {
       // Unloads before super.onDestroy, which undoes onCreate in reverse order.
       unloadKoinModules(servicesModule)
       super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.bind(viewModel)
        viewBinding.bindDistanceUnits(distanceViewModel)
        // Launched in the fragment's own scope rather than the view's, and the result reaches the
        // switches through consentState, collected in bind.
        lifecycleScope.launch {
            viewModel.refreshConsentState()
        }
    }

    private fun FragmentSettingsBinding.bindDistanceUnits(viewModel: DistanceUnitsUpdateViewModel) {
        collectWhenStarted(viewModel.distanceUnits) { units ->
            distanceUnits.content.text = units.rawValue
            // The listener is set again on each emission, so the navigation argument is always the
            // latest units value rather than the first one.
            distanceUnits.container.setOnClickListener {
                navController.navigateSafely(
                    DistanceUnitsSettingsDirections.toDistanceUnits(units),
                    true
                )
            }
        }
    }

    private fun FragmentSettingsBinding.bind(viewModel: PrivacyConsentViewModelBase) {
        toolbar.setupWithNavController(findNavController())

        toolbar.setNavigationIcon(R.drawable.ic_close)

        adjustSwitch.onCheckedChanged { viewModel.setAdjustEnabled(it) }
        amplitudeSwitch.onCheckedChanged { viewModel.setAmplitudeEnabled(it) }
        firebaseSwitch.onCheckedChanged { viewModel.setFirebaseEnabled(it) }

        saveButton.debounce {
            onSaveClicked(viewModel)
        }

        // Each emitted state overwrites all three switches, so values the user changed but did not
        // save are replaced whenever the state emits again.
        collectWhenStarted(viewModel.consentState) {
            adjustSwitch.isChecked = it.isAdjustEnabled
            amplitudeSwitch.isChecked = it.isAmplitudeEnabled
            firebaseSwitch.isChecked = it.isFirebaseEnabled
            requestAccountDeletionButton.isEnabled = it.isAccountDeletionEnabled
            // The text appears only while deletion is unavailable, for example when
            // isAccountDeletionEnabled is false, and hides once the button is enabled.
            requestAccountDeletionTextView.isVisible = !it.isAccountDeletionEnabled
        }

        // Ties the composition to the fragment view's lifecycle, so it is disposed when the view
        // is destroyed while the fragment stays in the back stack.
        requestDeletionView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        requestDeletionView.setContent {
            RequestDeletionContent(this@bind, viewModel)
        }
    }

    @Composable
    private fun RequestDeletionContent(binding: FragmentSettingsBinding, viewModel: PrivacyConsentViewModelBase) {
        val coroutineScope = rememberCoroutineScope()
        // None means no dialog, and every dialog's button returns here before any async work, so
        // only one dialog is shown at a time.
        var deletionDialogState by remember { mutableStateOf<DeletionState>(DeletionState.None) }
        // The button is a View outside the composition, and it only changes remembered Compose
        // state, which triggers a recomposition that shows the confirm dialog.
        binding.requestAccountDeletionButton.debounce {
            deletionDialogState = DeletionState.ConfirmAccountDeletion
        }

        AppTheme {
            when (deletionDialogState) {
                DeletionState.ConfirmAccountDeletion -> Dialog2(
                    title = UiText.ResourceLabel(R.string.confirm_account_deleteion_title),
                    body = ContentItem.HtmlTextItem(R.string.confirm_account_deleteion_message),
                    buttons = DialogButtons.Two.ConfirmDeletionAction(
                        confirm = LoadingButtonState(
                            text = UiText.ResourceLabel(R.string.confirm_account_deleteion_title),
                            onClick = {
                                deletionDialogState = DeletionState.None
                                coroutineScope.launch {
                                    // The confirm dialog is already closed while deleteData runs,
                                    // so nothing is shown until the result picks Success or Error.
                                    deletionDialogState = if (viewModel.deleteData()) {
                                        DeletionState.Success
                                    } else {
                                        DeletionState.Error
                                    }
                                }
                            }
                        ),
                        cancel = LoadingButtonState(
                            text = UiText.ResourceLabel(R.string.button_back),
                            onClick = {
                                deletionDialogState = DeletionState.None
                            }
                        )
                    )
                )

                DeletionState.Success -> Dialog2(
                    title = UiText.ResourceLabel(R.string.request_deletion_confirmation_title),
                    body = ContentItem.HtmlTextItem(R.string.request_deletion_confirmation_message),
                    buttons = DialogButtons.Single(
                        button = LoadingButtonState(
                            text = UiText.ResourceLabel(R.string.button_ok),
                            onClick = {
                                deletionDialogState = DeletionState.None
                                coroutineScope.launch {
                                    // Leave the screen only after the session has been ended
                                    if (viewModel.logout(requireContext())) {
                                        // Reached only when logout returns true, and a failed
                                        // logout shows the error dialog instead.
                                        findNavController().popBackStack()
                                    } else {
                                        deletionDialogState = DeletionState.Error
                                    }
                                }
                            }
                        )
                    )
                )

                DeletionState.Error -> Dialog2(
                    title = UiText.ResourceLabel(R.string.something_went_wrong),
                    body = ContentItem.TextItem(
                        UiText.ResourceLabel(R.string.something_went_wrong_message)
                    ),
                    buttons = DialogButtons.Single(
                        button = LoadingButtonState(
                            text = UiText.ResourceLabel(R.string.button_close),
                            onClick = {
                                deletionDialogState = DeletionState.None
                            }
                        )
                    )
                )

                // Nothing is drawn, and this is also the state while the deletion or logout
                // coroutine is still running.
                DeletionState.None -> Unit
            }
        }
    }

    private enum class DeletionState {
        ConfirmAccountDeletion, Success, Error, None
    }

    /**
     * Runs in the fragment's lifecycle scope, so applyConsent, the banner and the pop are all
     * skipped if the fragment is destroyed first.
     */
    private fun onSaveClicked(viewModel: PrivacyConsentViewModelBase) {
        lifecycleScope.launch {
            viewModel.applyConsent()
            val banner = ElliBannerView.Content.create(R.string.settings_saved)
            // The banner is shown before popBackStack, so it appears as the screen is left.
            showBanner(banner)
            navController.popBackStack()
        }
    }
}
