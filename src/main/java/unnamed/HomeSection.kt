/*
 * Lists the three sections a home screen can show.
 */
package unnamed

enum class HomeSection {
    History,
    Features,
    Settings,
}
