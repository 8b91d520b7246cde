package com.lansanor.android.emsp.network.service.common

import com.lansanor.android.emsp.network.service.elli.errors.BrinoviaServiceError
import io.ktor.http.HttpStatusCode

/**
 * Class to encapsulate error aspects from Brinovia backend endpoints.
 *
 * @param statusCode http status code of the response
 * @param serviceError fields indicating the specific error.
 */
class BrinoviaServiceException(
    statusCode: HttpStatusCode,
    val serviceError: BrinoviaServiceError,
) : ServiceException(statusCode) {

    /**
     * A null providerErrorDescription is rendered as the text "null", so a missing provider result
     * gives e.g. "Declined:null".
     */
    override val message: String = "${serviceError.responseDescription}:${serviceError.providerErrorDescription}"
}
