/*
 * Checks whether an ElliServiceException carries any of the given ElliError codes; with no
 * arguments it returns false.
 */
@file:JvmName("ElliErrorContainerKt")

package com.lansanor.android.emsp.network.service.elli.errors

import com.lansanor.android.emsp.network.service.common.ElliServiceException

@Suppress("SpreadOperator")
fun ElliServiceException.contains(vararg errors: ElliError): Boolean {
    val codes = errorContainer.errors.map { it.code }
    return codes.intersect(errors.map { it.code }).isNotEmpty()
}
