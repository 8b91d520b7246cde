/*
 * Names the five regions a scaffold places content into.
 */
package unnamed

enum class ScaffoldSlot {
    TopBar,
    MainContent,
    Snackbar,
    Fab,
    BottomBar
}
