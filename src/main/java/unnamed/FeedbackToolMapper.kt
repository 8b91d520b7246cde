/*
 * Maps each survey type onto its own feature-discovery entry; because the when has no else branch,
 * any new survey type must be given a mapping.
 */
package unnamed

import unnamed.BottomSheetContainer.BottomSheetDetails.Exist.FeedbackToolDetail.Exists.SurveyType
import unnamed.FeatureFlags3.FeatureDiscovery

internal fun SurveyType.toFeatureDiscovery(): FeatureDiscovery = when (this) {
    SurveyType.Remote -> FeatureDiscovery.FeedbackToolRemote
    SurveyType.Solar -> FeatureDiscovery.FeedbackToolSolar
}
