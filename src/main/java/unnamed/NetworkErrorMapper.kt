package unnamed

import com.lansanor.android.emsp.R
import java.io.IOException

/**
 * Failures of the connection itself (no network, timeouts, unknown host) show the network error
 * text; every other throwable maps to null.
 */
object NetworkErrorMapper : ErrorMapper {
    override fun toErrorState(error: Throwable): UiText? = when (error) {
        is IOException -> UiText.ResourceLabel(R.string.network_error_message)
        else -> null
    }
}
