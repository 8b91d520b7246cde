/*
 * Gives access to a mutable holder of nullable text.
 */
package unnamed

interface TextFlowProvider {

    fun getTextFlow(): MutableValueHolder<String?>
}
