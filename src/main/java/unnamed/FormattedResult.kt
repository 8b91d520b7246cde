package unnamed

/**
 * The texts of the result page at the end of a subscription flow. [extraMessage] is null when the
 * state has no hint to add; [pageType] tells where the page's action leads.
 */
data class FormattedResult(
    val actionModel: UiText,
    val resultMessage: UiText,
    val extraMessage: UiText?,
    val headerModel: UiText,
    val pageType: PageType,
    val showHint: Boolean,
)
