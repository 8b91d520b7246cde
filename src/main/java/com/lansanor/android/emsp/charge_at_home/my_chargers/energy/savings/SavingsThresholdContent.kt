/*
 * Runs a two-step flow: the saving threshold screen first, then the instant mode screen. A
 * saveable flag switches between them once the threshold screen reports it is finished. Every exit
 * from either screen pops the navigation stack, so the flow never returns from the second screen
 * to the first.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import unnamed.SavingThresholdScreen
import unnamed.SetInstantModeScreen

internal class SavingsThresholdContent(private val fragment: SavingsThresholdFragment) {

    @Composable
    fun Content() {
        // Survives recreation; once set, the instant mode screen replaces the threshold screen.
        var dialogShown by rememberSaveable { createShowState() }
        // The flag starts false. onFinished is the only thing that sets it true.
        if (!dialogShown) {
            SavingThresholdScreen(
                chargerId = fragment.viewModelOf.chargerId,
                onFinished = { dialogShown = true },
                onBack = { backFromSave() },
                onClose = { backFromSkip() },
            )
        } else {
            SetInstantModeScreen(
                onDone = { backFromDialog() },
                onBack = { backFromConfirm() },
                onClose = { backFromCancel() },
            )
        }
    }

    /**
     * Boolean fits in a saved-state bundle, so rememberSaveable can restore this state after
     * configuration change or process recreation.
     */
    private fun createShowState(): MutableState<Boolean> =
        mutableStateOf(false)

    /**
     * These five handlers are identical today. Each one exists so that a single exit can change
     * without touching the others.
     */
    private fun backFromDialog() =
        fragment.findNavController().navigateUp()

    private fun backFromConfirm() =
        fragment.findNavController().navigateUp()

    private fun backFromCancel() =
        fragment.findNavController().navigateUp()

    private fun backFromSave() =
        fragment.findNavController().navigateUp()

    private fun backFromSkip() =
        fragment.findNavController().navigateUp()

}
