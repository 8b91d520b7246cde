/*
 * Creates a StringFormatBuilder backed by StringFormatBuilderImpl, with size 8 by default.
 */
package unnamed

fun createBuffer(size: Int = 8): StringFormatBuilder<Any> = StringFormatBuilderImpl(size)
