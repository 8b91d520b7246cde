package unnamed

/**
 * Who may charge at a home charger: everyone ([Open]) or only the owner's cards ([Private]).
 */
enum class AuthMode {
    Open,
    Private,
}
