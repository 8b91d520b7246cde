package unnamed

/**
 * Checks the form of a vehicle identification number: 17 characters, digits and capital letters
 * without I, O and Q (ISO 3779). Whether the vehicle exists is not checked here.
 */
interface VinFormatValidator {
    fun isValid(vin: String?): Boolean
}

/**
 * [VinFormatValidator] by the ISO 3779 character rules.
 */
class Iso3779VinFormatValidator : VinFormatValidator {

    override fun isValid(vin: String?): Boolean = vin != null && VIN_PATTERN.matches(vin)

    private companion object {
        val VIN_PATTERN = Regex("[A-HJ-NPR-Z0-9]{17}")
    }
}
