/*
 * A Play services Result whose status is always the success constant.
 */
package unnamed

import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status

class ResultStatusProvider : Result {

    private val status: Status = Status.RESULT_SUCCESS

    override fun getStatus(): Status = status
}
