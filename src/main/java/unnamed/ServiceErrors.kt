/*
 * Reports whether a failed API result wraps a ServiceException whose status code matches
 * ChargeType's target code.
 */
package unnamed

import com.lansanor.android.emsp.network.service.common.ServiceException

val ApiResult.Failure.hasServiceStatusCode: Boolean
    get() = throwable is ServiceException &&
        (throwable as ServiceException).statusCode == ChargeType.Companion.targetStatusCode()
