package com.lansanor.android.emsp.network.service.common

import com.lansanor.android.emsp.network.service.elli.errors.ElliErrorContainer
import io.ktor.http.HttpStatusCode

/**
 * Class to encapsulate specific error aspects from the API backend endpoints.
 *
 * @param statusCode http status code of the response
 * @param errorContainer fields indicating the specific errors.
 */
class ElliServiceException(
    statusCode: HttpStatusCode,
    val errorContainer: ElliErrorContainer,
) : ServiceException(statusCode) {

    /**
     * Only the first error's message is exposed; later errors are dropped, and an empty list gives
     * a null message.
     */
    override val message: String? = errorContainer.errors.firstOrNull()?.message
}
