/*
 * Reports whether a failed API result came from a ServiceException with HTTP 503 Service
 * Unavailable.
 */
package unnamed

import com.lansanor.android.emsp.network.service.common.ServiceException
import io.ktor.http.HttpStatusCode

fun ApiResult.Failure.isServiceError(): Boolean {
    return this.exception is ServiceException && this.exception.statusCode == HttpStatusCode.ServiceUnavailable
}
