package unnamed

/**
 * The icons and labels of the support contacts on the help screen.
 */
object ContactRes {
    val email = R.drawable.ic_contact_email
    val phone = R.drawable.ic_contact_phone
}

object ContactLabels {
    val email = R.string.contact_email_label
}
