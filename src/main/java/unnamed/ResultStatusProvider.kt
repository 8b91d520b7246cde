package unnamed

import com.google.android.gms.common.api.Result as ApiResponse2
import com.google.android.gms.common.api.Status as ResultStatus

/**
 * Always reports SUCCESS, because the status is fixed at construction.
 */
class ResultStatusProvider : ApiResponse2 {

    private val status: ResultStatus = ResultStatus.RESULT_SUCCESS

    override fun getStatus(): ResultStatus = status
}
