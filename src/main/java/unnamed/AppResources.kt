package unnamed

/**
 * Resource ids of the login screen, each the R entry of the same name.
 */
object AppIds {
    const val fragment_container = R.id.fragment_container
}

object AppLayouts {
    const val fragment_login = R.layout.fragment_login
}

object AppStrings {
    const val error_dialog_title = R.string.error_dialog_title
    const val error_dialog_action = R.string.error_dialog_action
}
