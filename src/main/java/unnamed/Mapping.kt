/*
 * Builds a Target2 from a Source by passing its five incentive fields across by name.
 */
package unnamed

fun Source.toModel(): Target2 {
    return Target2(
        incentiveId = incentiveId,
        incentiveType = incentiveType,
        startDate = startDate,
        incentiveName = incentiveName,
        incentiveImage = incentiveImage,
    )
}
