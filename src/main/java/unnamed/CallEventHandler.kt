/*
 * Declares no members of its own and adds nothing beyond what LayoutAware requires.
 */
package unnamed

interface CallEventHandler : LayoutAware {

}
