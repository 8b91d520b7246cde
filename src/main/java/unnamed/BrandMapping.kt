/*
 * Converts car brands both ways between the network BrandDto and ConnectionStateHolder.Brand. Each
 * public extension delegates to a private exhaustive when, and the two mappings are inverses, so a
 * round trip returns the same brand.
 */
package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.BrandDto

fun BrandDto.toModelBrand(): ConnectionStateHolder.Brand = mapDtoToModel(this)
fun ConnectionStateHolder.Brand.toDtoBrand(): BrandDto = mapModelToDto(this)

/**
 * There is no else branch, so adding a new BrandDto constant breaks compilation here until it is
 * mapped.
 */
private fun mapDtoToModel(dto: BrandDto): ConnectionStateHolder.Brand = when (dto) {
    BrandDto.VW -> ConnectionStateHolder.Brand.VW
    BrandDto.SEAT -> ConnectionStateHolder.Brand.Seat
    BrandDto.SKODA -> ConnectionStateHolder.Brand.Skoda
}

private fun mapModelToDto(brand: ConnectionStateHolder.Brand): BrandDto = when (brand) {
    ConnectionStateHolder.Brand.VW -> BrandDto.VW
    ConnectionStateHolder.Brand.Seat -> BrandDto.SEAT
    ConnectionStateHolder.Brand.Skoda -> BrandDto.SKODA
}
