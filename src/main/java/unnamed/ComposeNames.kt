package unnamed

/**
 * Other names some files of this package use for Compose library types; each stands for the
 * library type itself, so values pass to and from the library as they are.
 */
typealias Path2 = androidx.compose.ui.graphics.Path

/** A 4x4 transform, as the text field's transform to the root is handed to the input service. */
typealias TransformMatrix = androidx.compose.ui.graphics.Matrix

typealias Canvas2 = androidx.compose.ui.graphics.Canvas

typealias Canvas3 = androidx.compose.ui.graphics.Canvas
