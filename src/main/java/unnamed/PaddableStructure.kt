/*
 * Adds default helpers to containers: each wraps a padding or digit setting in an ElementStructure
 * and passes it to addStructure, which implementers must supply.
 */
package unnamed

internal interface PaddableStructure : ElementContainer {

    fun addStructure(structure: Structure<in Builder>)

    fun paddingStyle(padding: Padding) = addStructure(ElementStructure(PaddingStyle(padding)))

    fun insetPadding(padding: Padding) = addStructure(ElementStructure(InsetPaddingElement(padding)))

    fun paddingSpacing(padding: Padding) = addStructure(ElementStructure(PaddingSpacing(padding)))

    fun digitsFormat(minDigits: Int, zeros: Int) = addStructure(ElementStructure(DigitsFormat(minDigits, zeros)))
}
