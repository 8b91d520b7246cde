/*
 * Turns a CharSequence into a T; out variance lets a subtype's parser stand in.
 */
package unnamed

interface Parser <out T> {
    fun parse(input: CharSequence): T
}
