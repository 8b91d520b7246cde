/*
 * Names three user input modes; the enum holds no logic itself.
 */
package unnamed

enum class UserInputMode {
    Default,

    UserInput,

    PreventUserInput
}
