/*
 * Declares a single suspending call whose result carries no value, only success or failure.
 */
package unnamed

interface CarDetailsApi {
    suspend fun fetchCarDetails(): ApiResult<Unit>
}
