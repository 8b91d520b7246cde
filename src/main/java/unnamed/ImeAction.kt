/*
 * Wraps an Int in an inline value class whose private constructor means the only instances are the
 * nine companion constants, and toString maps each back to its name.
 */
package unnamed

import kotlin.jvm.JvmInline

/**
 * Values for the action button on an IME (input method editor).
 */
@JvmInline
value class ImeAction private constructor(
	private val packedValue: Int,
) {
	override fun toString(): String {
		return when (this) {
			Unspecified -> "Unspecified"
			None -> "None"
			Default -> "Default"
			Go -> "Go"
			Search -> "Search"
			Send -> "Send"
			Previous -> "Previous"
			Next -> "Next"
			Done -> "Done"
			else -> "Invalid"
		}
	}
	
	companion object {
		val Default: ImeAction = ImeAction(1)
		
		val None: ImeAction = ImeAction(0)
		
		val Go: ImeAction = ImeAction(2)
		
		val Search: ImeAction = ImeAction(3)
		
		val Send: ImeAction = ImeAction(4)
		
		val Previous: ImeAction = ImeAction(5)
		
		val Next: ImeAction = ImeAction(6)
		
		val Done: ImeAction = ImeAction(7)
		
		/**
		 * At -1, Unspecified stays distinct from None at 0 and from every action code.
		 */
		val Unspecified: ImeAction = ImeAction(-1)
		
	}
}
