package unnamed

/**
 * What the night mode screen shows: [Loading] until the charger's setting is known, then
 * [Loaded] with the setting and whether it matches the charger ([isSynced] is false while a
 * change is being sent).
 */
sealed class NightModeState {
    data object Loading : NightModeState()

    data class Loaded(
        val nightModeEnabled: Boolean,
        val isSynced: Boolean,
    ) : NightModeState()
}
