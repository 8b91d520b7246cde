package unnamed

import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status as ResultStatus

/**
 * Always reports SUCCESS, because the status is fixed at construction.
 */
class ResultStatusProvider : Result {

    private val status: ResultStatus = ResultStatus.RESULT_SUCCESS

    override fun getStatus(): ResultStatus = status
}
