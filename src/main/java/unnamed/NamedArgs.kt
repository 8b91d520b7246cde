/*
 * Annotation holding an array of names, retained for reading at runtime.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
@Target()
internal annotation class NamedArgs(
        val names: Array<String>
)
