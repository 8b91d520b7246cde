package unnamed

/**
 * Marker annotation for classes and type usages.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class TypeMarker
