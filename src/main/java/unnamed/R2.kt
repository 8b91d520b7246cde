package unnamed

/**
 * Strings of the manual car screens (VIN pairing, unpairing, the vehicle connection wizard), by the
 * names the code uses; each one is an R.string entry.
 */
object R2 {
    const val invalidVinError = R.string.annotation_vin_invalid
    const val unpairCarFailureDeepLink = R.string.deeplink_unpair_car_failure
    const val unpairCarFailureMessage = R.string.unpair_car_failure_message
    const val vcfOnboardingDeepLink = R.string.deeplink_vcf_onboarding
}
