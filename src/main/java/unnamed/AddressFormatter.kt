package unnamed

import unnamed.LocationEntity.AddressEntity

/**
 * Formats an address as one line: "street, zip city, country", leaving out empty parts.
 */
interface AddressFormatter {
    fun format(address: AddressEntity): String
}
