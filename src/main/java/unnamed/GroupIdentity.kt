/*
 * Source that counts as identified only once both groupType and groupKey are set.
 */
package unnamed

open class GroupIdentity : Source() {
    override var groupIdentifier: String = "\$groupidentify"

    override val isIdentified: Boolean
        get() = groupType != null && groupKey != null
}
