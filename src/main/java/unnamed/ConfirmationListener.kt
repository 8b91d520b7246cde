/*
 * Declares a two-method callback for accepting or rejecting a confirmation.
 */
package unnamed

interface ConfirmationListener {

    fun onAccept()

    fun onReject()

}
