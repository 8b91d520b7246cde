/*
 * Suspending fetch for a pcid whose ApiResult carries no payload.
 */
package unnamed

interface PcidRepository {
    suspend fun fetchPcidInfo(pcid: String): ApiResult<Unit>
}
