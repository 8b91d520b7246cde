package unnamed

/**
 * How far the user was told about a firmware update: not yet, told, or shown the error alert of a
 * failed update. [rawValue] is the stored form.
 */
enum class InformStateType(val rawValue: String) {
    Uninformed("uninformed"),
    Informed("informed"),
    ErrorAlertShown("error_alert_shown");

    companion object {
        /** The state stored as [value]; anything unknown reads as Uninformed. */
        fun fromValue(value: String): InformStateType =
            entries.firstOrNull { it.rawValue == value } ?: Uninformed
    }
}
