/*
 * Three fixed flow-source values; the enum declares no properties or behavior.
 */
package unnamed

enum class SignUpFlowSource {
    FROM_SIGN_UP_FLOW,
    FROM_PROFILE_FLOW,
    FROM_PROFILE_SIGN_UP_FLOW,
}
