/*
 * Formats a DisplayAmount, then maps the formatted result into an ApiResponse.
 */
package unnamed

internal fun DisplayAmount.toDisplayModel(): ApiResponse {

    return ApiResponseMapper.map(
        DisplayAmountFormatter.format(this)
    )
}
