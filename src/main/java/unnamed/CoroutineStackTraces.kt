/*
 * Builds a synthetic stack frame with class "_COROUTINE.<name>" and method "_". It copies the file
 * name and line number from the throwable's first frame.
 */
package unnamed

private const val COROUTINE_SUFFIX = "_COROUTINE"

fun createStackTraceElement(
    e: Throwable,
    aroundName: String
): StackTraceElement {
    return e.buildStackTraceElement(aroundName)
}

private fun Throwable.buildStackTraceElement(name: String): StackTraceElement {
    val element = stackTrace[0]
    return StackTraceElement(COROUTINE_SUFFIX + '.' + name, "_", element.fileName, element.lineNumber)
}
