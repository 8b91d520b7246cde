/*
 * List item holding a title, a message and two button callbacks, with a fixed layout as its view
 * type.
 */
package unnamed

data class RemoteChargeUserResearchInvitationItem(
    val title: UiText,
    val message: UiText,
    val maybeLaterCallback: () -> Unit,
    val signUpCallback: () -> Unit
) : DiffItem {
    override val viewType: Int = R.layout.remote_charge_user_research_invitation_item_view
}
