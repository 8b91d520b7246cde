package unnamed

/**
 * Always reports SUCCESS, because the status is fixed at construction.
 */
class ResultStatusProvider : ApiResponse2 {

    private val status: ResultStatus = ResultStatus.SUCCESS

    override fun getStatus(): ResultStatus = status
}
