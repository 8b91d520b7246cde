/*
 * Maps the two service exception types to UI text and returns null for any other error.
 */
package unnamed

import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.network.service.common.BrinoviaServiceException
import com.lansanor.android.emsp.network.service.common.ElliServiceException

object ServiceErrorMapper : ErrorMapper {
  /**
   * An Elli error shows its first error's message and falls back to the generic error label when
   * there is none.
   */
  override fun toErrorState(error: Throwable): UiText? = when (error) {
    is ElliServiceException ->
      error.errorContainer.errors.firstOrNull()?.message?.let { UiText.PlainText(it) }
        ?: UiText.ResourceLabel(R.string.common_generic_error)
    // brinovia
    is BrinoviaServiceException ->
      buildString {
        // Gives the response description, a blank line, then the provider description and the code
        // in parentheses when present, for example "Failed\n\nDeclined (51)".
        append(
          error.serviceError.responseDescription,
          "\n\n"
        )
        error.serviceError.providerErrorDescription?.let { append(it) }
        error.serviceError.providerErrorCode?.let { append(" ($it)") }
      }.let { UiText.PlainText(it) }
    else -> null
  }
}
