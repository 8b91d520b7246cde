package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.ConsentResponseDto
import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [ConsentRepositoryContract] that fetches consent data from the API and sends consent acceptance.
 *
 * @property consentApi API service for fetching consent data.
 * @param getData Use case for performing the flow of fetching data.
 */
internal class CarConsentRepository(
    private val consentApi: CarDetailsApi2,
    getData: GetDataUseCase
) : ConsentRepositoryContract {
    /**
     * The flow is built once, in the constructor, so every collector shares one fetch pipeline
     * from getData.
     */
    override val consents: Flow<ConsentResponseDto> =
        getData(
            apiCall = consentApi::getConsentDocument,
            mapper = ::extractConsent,
            shouldTimeout = true
        )

    /**
     * Only success results reach here; the body is passed through unchanged.
     */
    private fun extractConsent(result: ApiResult.Success<ConsentResponseDto>) = result.data

    /**
     * Sends the consent for the given version.
     *
     * @param versionId Version that identifies the current version of the consent approval text
     * @return Whether the request succeeded
     */
    override suspend fun isVersionAccepted(versionId: String): Boolean {
        // Any result other than ApiResult.Success maps to false, and the response body is ignored.
        return when (consentApi.setConsent(versionId)) {
            is ApiResult.Success<*> -> true
            else -> false
        }
    }
}
