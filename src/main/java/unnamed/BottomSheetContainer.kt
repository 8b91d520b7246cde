/*
 * Models a bottom sheet's content as an info state paired with details. The details are either a
 * None singleton or a list of text rows plus a feedback survey entry. Sealed classes make "no
 * details" and "no feedback tool" explicit cases, which a `when` must cover. NoDetails and
 * NoFeedbackTool expose those same None objects under other names.
 */
package unnamed

data class BottomSheetContainer(
    val infoState: BottomSheetInfoState,
    val details: BottomSheetDetails
) {
    sealed class BottomSheetDetails {
        data object None : BottomSheetDetails()

        /** [None] under the name the details' builder ([NodeFormatMapper]) gives it. */
        object NoDetails {
            val NONE = None
        }

        /**
         * Exist always carries a feedback entry: a missing survey is expressed as
         * FeedbackToolDetail.None, never as null.
         */
        data class Exist(
            val textDetails: List<TextDetail>,
            val feedBackToolDetail: FeedbackToolDetail
        ) : BottomSheetDetails() {

            data class TextDetail(
                val icon: Int,
                val text: UiText,
                val valueComponents: List<UiText>
            )

            sealed class FeedbackToolDetail {
                data object None : FeedbackToolDetail()

                /** [None] under the name the details' builder ([NodeFormatMapper]) gives it. */
                object NoFeedbackTool {
                    val NONE = None
                }
                data class Exists(
                    val type: SurveyType,
                    val title: UiText,
                    val body: UiText,
                    val surveyLink: String,
                    val actionHideButtonName: UiText,
                    val actionOpenSurveyName: UiText
                ) : FeedbackToolDetail() {
                    enum class SurveyType { Remote, Solar }
                }
            }
        }
    }
}
