// Stand-in for the THG referral backend (outside service, not available here): it knows no
// referral offer, so every screen stays in ScreenState.NoState. Written from the callers of
// ScreenStateSource (ProfileViewModel, VoucherListViewModel, MapSearchViewModel).
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps one state per [Screen]; [show] asks the backend again, which here always answers with no
 * referral to show.
 */
class ThgReferralStandIn : ScreenStateSource {
    private val states = Screen.values().associateWith { MutableStateFlow<ScreenState>(ScreenState.NoState) }

    override fun observeState(screen: Screen): Flow<ScreenState> = states.getValue(screen)

    override suspend fun show(screen: Screen) {
        states.getValue(screen).value = ScreenState.NoState
    }
}
