package unnamed

/** The dialogs' names for kinds of [UiText]: [ResourceRef] is a string resource ([UiText.ResourceLabel]). */
object TextSource {
    typealias ResourceRef = UiText.ResourceLabel
}
