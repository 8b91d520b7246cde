package unnamed

/**
 * The resources of the help and support screen.
 */
object HelpLayouts {
    val FRAGMENT_HELP_AND_SUPPORT = R.layout.fragment_help_and_support
}

object HelpDrawables {
    val IC_ARROW_BACK = R.drawable.ic_arrow_back
}

object HelpStrings {
    val SOC_FALLBACK_PHONE_NUMBER = R.string.soc_fallback_phone_number
}
