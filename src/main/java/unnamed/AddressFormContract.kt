package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import kotlinx.coroutines.flow.Flow

/**
 * The delivery address part of the subscription form: each field as a flow of its text and of its
 * validity, and a setter per field.
 */
interface AddressFormContract {
    val nameFlow: Flow<String>
    val addressLine1Flow: Flow<String>
    val addressLine2Flow: Flow<String>
    val zipFlow: Flow<String>
    val cityFlow: Flow<String>
    val countryNameFlow: Flow<String>
    val stateFlow: Flow<String>

    val nameValidFlow: Flow<Boolean>
    val addressLine1ValidFlow: Flow<Boolean>
    val zipValidFlow: Flow<Boolean>
    val cityValidFlow: Flow<Boolean>
    val countryValidFlow: Flow<Boolean>
    val stateValidFlow: Flow<Boolean>

    /**
     * True when every field of the address is valid.
     */
    val allValidFlow: Flow<Boolean>

    suspend fun setName(text: String)

    suspend fun setAddressLine1(text: String)

    suspend fun setAddressLine2(text: String)

    suspend fun setCountry(countryCode: CountryCodeIsoTwo?)

    suspend fun setZip(text: String)

    suspend fun setCity(text: String)

    suspend fun setState(text: String)
}
