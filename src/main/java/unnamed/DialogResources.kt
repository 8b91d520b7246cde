package unnamed

/**
 * The layouts of the app's dialogs and the destination id of the generic alert dialog.
 */
object DialogLayouts {
    val alertCustom = R.layout.alert_custom
    val CONFIRM_OR_CANCEL = R.layout.dialog_confirm_or_cancel
}

object AlertDestinationIds {
    val alertCustomDialog = R.id.alertCustomDialog
}
