package unnamed

/**
 * Where the vehicle set-up wizard was opened from; [key] goes to the wizard as its source.
 */
enum class PromoEntryPoint(val key: String) {
    HOME_VCF_PROMO("home_vcf_promo"),
}
