package unnamed

/**
 * Other names some files of this package use for Compose library types; each stands for the
 * library type itself, so values pass to and from the library as they are.
 */
typealias Modifier2 = androidx.compose.ui.Modifier

typealias LayoutDirection2 = androidx.compose.ui.unit.LayoutDirection

typealias TextLayoutResult2 = androidx.compose.ui.text.TextLayoutResult

typealias AnnotatedText = androidx.compose.ui.text.AnnotatedString

typealias Counter2<T> = androidx.compose.runtime.State<T>

typealias WindowInsets2 = androidx.compose.foundation.layout.WindowInsets

typealias MutationPolicy<T> = androidx.compose.runtime.SnapshotMutationPolicy<T>

typealias MeasureScope2 = androidx.compose.ui.layout.MeasureScope

typealias DrawScope2 = androidx.compose.ui.graphics.drawscope.DrawScope

typealias Path2 = androidx.compose.ui.graphics.Path

/** The editor's text, selection and composition, as the text-input files hand it on. */
typealias TextContent = androidx.compose.ui.text.input.TextFieldValue

/** A 4x4 transform, as the text field's transform to the root is handed to the input service. */
typealias TransformMatrix = androidx.compose.ui.graphics.Matrix

/** A modifier node that other nodes can delegate to; the node interfaces of this package extend it. */
typealias PointerModifier = androidx.compose.ui.node.DelegatableNode

typealias DelegatableModifierNode = androidx.compose.ui.node.DelegatableNode

typealias Canvas2 = androidx.compose.ui.graphics.Canvas

typealias Canvas3 = androidx.compose.ui.graphics.Canvas
