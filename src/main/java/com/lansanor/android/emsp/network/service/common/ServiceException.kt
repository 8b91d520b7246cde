package com.lansanor.android.emsp.network.service.common

import io.ktor.http.HttpStatusCode

/**
 * General exception class for errors received from service endpoints.
 *
 * @property statusCode http status code of the service response.
 */
sealed class ServiceException(val statusCode: HttpStatusCode) : Throwable()
