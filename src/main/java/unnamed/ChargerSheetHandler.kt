package unnamed

import unnamed.BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.Exists.SurveyType

/**
 * Takes the user's answer to the charger sheet's feedback tool: the survey of [SurveyType] is
 * done with (hidden or opened) and isn't offered again.
 */
interface ChargerSheetHandler {
    suspend fun submitFeedback(type: SurveyType)
}

/**
 * Marks the survey's feature discovery as seen, so its feedback tool stays hidden.
 */
class FeedbackToolDismissal(private val preferences: PreferenceRepository) : ChargerSheetHandler {
    override suspend fun submitFeedback(type: SurveyType) {
        preferences.setPreference(type.toFeatureDiscovery())
    }
}
