/*
 * Declares listener hooks for a BaseActivity starting, stopping or getting a result back.
 */
package unnamed

interface ActivityCallbacks {

    fun onActivityStarted(activity: BaseActivity)

    fun onActivityStopped(activity: BaseActivity)

    fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int)

    companion object
}
