package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.ConsentResponseDto
import kotlinx.coroutines.flow.Flow

/**
 * The car-details consent of smart charging: the consent document the user is asked to accept
 * and the acceptance of one of its versions. [CarConsentRepository] implements it.
 */
interface ConsentRepositoryContract {
    /**
     * The consent document; collecting it fetches the document.
     */
    val consents: Flow<ConsentResponseDto>

    /**
     * Accepts the consent of [versionId].
     *
     * @return Whether the request succeeded
     */
    suspend fun isVersionAccepted(versionId: String): Boolean
}
