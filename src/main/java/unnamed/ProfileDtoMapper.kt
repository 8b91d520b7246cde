/*
 * Maps a profile DTO to a profile car, keeping only its id and name.
 */
package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.ProfileDto

fun ProfileDto.toSummary(): ProfileCar = ProfileCar(
    this.id,
    this.name
)
