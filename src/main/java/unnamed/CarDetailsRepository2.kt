/*
 * Sends requests to the car-details smart-charging service about the user account, the selected
 * car, its charging profiles and a consent document. Each method builds one request through the
 * injected factory, sets path segments under car-details/v1/smart-charging, the X-apikey header
 * from AppConfig, an optional body and the HTTP method, then returns the result of execute as the
 * ApiResult type that method declares. No state is kept between calls. The only shared inputs are
 * the config key, read on every call, and the locale provider, which the two consent methods query
 * each time.
 */
package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.CarDto
import com.lansanor.android.emsp.network.api.carDetails.models.ConsentResponseDto
import com.lansanor.android.emsp.network.api.carDetails.models.CreateUserDto
import com.lansanor.android.emsp.network.api.carDetails.models.GetProfilesResponseDto
import com.lansanor.android.emsp.network.api.carDetails.models.GetUserDto
import com.lansanor.android.emsp.network.api.carDetails.models.ProfileDto
import com.lansanor.android.emsp.network.api.carDetails.models.RequiredActionsDto
import com.lansanor.android.emsp.network.api.carDetails.models.SetCarDto
import com.lansanor.android.emsp.network.api.carDetails.models.SetConsentRequestDto

import io.ktor.client.request.header
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.nullable

/**
 * Implements CarDetailsApi2. The factory and the key are reused for every request, so a changed
 * carDetailsApiKey in AppConfig shows up on the next call.
 */
class CarDetailsRepository2(
    private val appConfig: AppConfig,
    private val service: ApiRequestFactory,
    private val locale: LocaleProvider2,
) : CarDetailsApi2 {

    /**
     * Reads the idk-users resource, the same path that deleteUser and createUser reach with DELETE
     * and PUT.
     */
    override suspend fun getUser(): ApiResult<GetUserDto> {
        val request = service.newRequest {
            url { pathSegments = listOf("car-details", "v1", "smart-charging", "idk-users") }

            // Every request in this class carries this header, so each method needs a key set in
            // AppConfig.
            header("X-apikey", appConfig.carDetailsApiKey)

            method = HttpMethod.Get
        }
        return request.execute()
    }

    /**
     * Sends a PUT with no body to selected-car/compatible-configuration, the path that
     * getRequiredActions reads with GET.
     */
    override suspend fun deleteConfigurationById(): ApiResult<Unit> {
        val request = service.newRequest {
            url {
                pathSegments = listOf(
                    "car-details",
                    "v1",
                    "smart-charging",
                    "selected-car",
                    "compatible-configuration"
                )
            }

            header("X-apikey", appConfig.carDetailsApiKey)

            method = HttpMethod.Put
        }
        return request.execute()
    }

    /**
     * Reads the selected-car path, which setSelectedCar writes with PUT.
     */
    override suspend fun getSelectedCar(): ApiResult<CarDto> {
        val request = service.newRequest {
            url { pathSegments = listOf("car-details", "v1", "smart-charging", "selected-car") }

            header("X-apikey", appConfig.carDetailsApiKey)

            method = HttpMethod.Get
        }
        return request.execute()
    }

    /**
     * The seven path segments here must match those in setActiveProfile, because both methods
     * address the same active-profile resource.
     */
    override suspend fun getActiveProfile(): ApiResult<ProfileDto> {
        val request = service.newRequest {
            url {
                pathSegments = listOf(
                    "car-details",
                    "v1",
                    "smart-charging",
                    "selected-car",
                    "vcf",
                    "charging",
                    "active-profile"
                )
            }

            header("X-apikey", appConfig.carDetailsApiKey)

            method = HttpMethod.Get
        }
        return request.execute()
    }

    /**
     * Replaces the active profile with a PUT, and a null argument is still sent as a body.
     */
    override suspend fun setActiveProfile(data: ProfileDto?): ApiResult<Unit> {
        val request = service.newRequest {
            url {
                pathSegments = listOf(
                    "car-details",
                    "v1",
                    "smart-charging",
                    "selected-car",
                    "vcf",
                    "charging",
                    "active-profile"
                )
            }

            header("X-apikey", appConfig.carDetailsApiKey)

            // A null value has no runtime type to look up a serializer from, so it is passed
            // together with ProfileDto's nullable serializer. A non-null value goes through the
            // plain data(data) overload.
            if (data == null) {
                data(null, ProfileDto.serializer().nullable)
            } else {
                data(data)
            }

            method = HttpMethod.Put
        }
        return request.execute()
    }

    /**
     * Reads the profiles collection of the selected car's charging configuration as one
     * GetProfilesResponseDto.
     */
    override suspend fun getChargingProfiles(): ApiResult<GetProfilesResponseDto> {
        val request = service.newRequest {
            url {
                pathSegments = listOf(
                    "car-details",
                    "v1",
                    "smart-charging",
                    "selected-car",
                    "vcf",
                    "charging",
                    "profiles"
                )
            }

            header("X-apikey", appConfig.carDetailsApiKey)

            method = HttpMethod.Get
        }
        return request.execute()
    }

    /**
     * A null vin is wrapped like any other value, so SetCarDto is always sent as the PUT body.
     */
    override suspend fun setSelectedCar(vin: String?): ApiResult<Unit> {
        val request = service.newRequest {
            url { pathSegments = listOf("car-details", "v1", "smart-charging", "selected-car") }

            header("X-apikey", appConfig.carDetailsApiKey)

            data(SetCarDto(vin))

            method = HttpMethod.Put
        }
        return request.execute()
    }

    /**
     * Reads the cars path and returns the whole response as a List of CarDto.
     */
    override suspend fun getCars(): ApiResult<List<CarDto>> {
        val request = service.newRequest {
            url { pathSegments = listOf("car-details", "v1", "smart-charging", "cars") }

            header("X-apikey", appConfig.carDetailsApiKey)

            method = HttpMethod.Get
        }
        return request.execute()
    }

    /**
     * Uses DELETE on the same idk-users path that getUser reads.
     */
    override suspend fun deleteUser(): ApiResult<Unit> {
        val request = service.newRequest {
            url { pathSegments = listOf("car-details", "v1", "smart-charging", "idk-users") }

            header("X-apikey", appConfig.carDetailsApiKey)

            method = HttpMethod.Delete
        }
        return request.execute()
    }

    /**
     * Creates the user with a PUT on idk-users.
     */
    override suspend fun createUser(data: CreateUserDto?): ApiResult<Unit> {
        val request = service.newRequest {
            url { pathSegments = listOf("car-details", "v1", "smart-charging", "idk-users") }

            header("X-apikey", appConfig.carDetailsApiKey)

            // Follows the same null handling as setActiveProfile, with CreateUserDto's nullable
            // serializer.
            if (data == null) {
                data(null, CreateUserDto.serializer().nullable)
            } else {
                data(data)
            }

            method = HttpMethod.Put
        }
        return request.execute()
    }

    override suspend fun getConsentDocument(): ApiResult<ConsentResponseDto> {
        // This local value hides the locale property, so inside the builder locale.code reads the
        // result resolved here, once per call.
        val locale = locale.resolve()
        val request = service.newRequest {
            url {
                pathSegments = listOf(
                    "car-details",
                    "v1",
                    "smart-charging",
                    "idk-users",
                    "consent-document"
                )
                // Values in encodedParameters are not escaped again, so the code from the locale
                // provider must already be URL-safe. For example, a code such as en produces
                // ?locale=en.
                encodedParameters.append("locale", locale.code)
            }

            header("X-apikey", appConfig.carDetailsApiKey)

            method = HttpMethod.Get
        }
        return request.execute()
    }

    /**
     * Posts the consent to the same consent-document path that getConsentDocument reads. Here the
     * locale goes into the body rather than the query.
     */
    override suspend fun setConsent(versionId: String): ApiResult<Unit> {
        val locale = locale.resolve()
        val request = service.newRequest {
            url {
                pathSegments = listOf(
                    "car-details",
                    "v1",
                    "smart-charging",
                    "idk-users",
                    "consent-document"
                )
            }

            header("X-apikey", appConfig.carDetailsApiKey)

            // The caller supplies versionId, presumably taken from an earlier consent-document
            // response. The locale code is resolved fresh on this call.
            data(SetConsentRequestDto(locale = locale.code, versionId = versionId))

            method = HttpMethod.Post
        }
        return request.execute()
    }

    /**
     * Uses GET on the compatible-configuration path that deleteConfigurationById writes with PUT,
     * and decodes the response as RequiredActionsDto.
     */
    override suspend fun getRequiredActions(): ApiResult<RequiredActionsDto> {
        val request = service.newRequest {
            url {
                pathSegments = listOf(
                    "car-details",
                    "v1",
                    "smart-charging",
                    "selected-car",
                    "compatible-configuration"
                )
            }

            header("X-apikey", appConfig.carDetailsApiKey)

            method = HttpMethod.Get
        }
        return request.execute()
    }

}
