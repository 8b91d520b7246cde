package unnamed

/**
 * Where the car set-up flow was started from. It travels between screens as the string [value]
 * (the "source"/"origin" navigation argument).
 */
enum class CarOrigin(val value: String) {
    ONBOARDING("onboarding"),
    PROFILE("profile"),
    SUBSCRIPTION("subscription"),
    PLUG_AND_CHARGE("plug_and_charge"),
    TARIFF("tariff"),
    EN_WIZARD_CREATE_CAR("en_wizard_create_car"),
    EN_WIZARD_EDIT_CAR("en_wizard_edit_car"),
    HOME_VCF_PROMO("home_vcf_promo");

    companion object {
        /** The origin with this [value], or null for an unknown or missing one. */
        fun fromValue(value: String?): CarOrigin? = entries.firstOrNull { it.value == value }
    }
}
