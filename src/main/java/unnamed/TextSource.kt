package unnamed

/** Text for the UI under the dialogs' name: [UiText]. */
typealias TextSource = UiText
