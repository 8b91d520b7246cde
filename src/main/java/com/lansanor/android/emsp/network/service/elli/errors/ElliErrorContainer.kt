package com.lansanor.android.emsp.network.service.elli.errors

import kotlinx.serialization.Serializable

/**
 * Class containing a list of errors for the error response events returned by the backend.
 *
 * @param errors list containing the specific error info.
 */
@Serializable
data class ElliErrorContainer(val errors: List<Error>) {

    /**
     * Class representing the error info.
     *
     * @property code identifier for the error as a string.
     * @property message error message as expressed by the backend.
     */
    @Serializable
    data class Error(val code: String, val message: String)
}
