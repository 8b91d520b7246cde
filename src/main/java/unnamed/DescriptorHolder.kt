/*
 * Declares a type that extends LayoutScope2 and exposes a LayoutNode as serializerInfo.
 */
package unnamed

interface DescriptorHolder : LayoutScope2 {
    val serializerInfo: LayoutNode
}
