/*
 * Holds an initially empty MutableList of ResponseValidator, editable in place.
 */
package unnamed

class PartList {
    val parts: MutableList<ResponseValidator> = mutableListOf()
}
