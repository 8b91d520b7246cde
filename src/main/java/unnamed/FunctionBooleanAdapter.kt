/*
 * Wraps a Boolean lambda as a Conditions.Condition whose evaluate calls it; equality and hashing
 * both follow that lambda.
 */
package unnamed

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionBooleanAdapter(private val function: () -> Boolean) : Conditions.Condition, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> {
		return function
	}

	override fun evaluate(): Boolean {
		return function()
	}

	override fun equals(other: Any?): Boolean {
		// Any Condition that is also a FunctionAdapter with an equal delegate counts as equal, not
		// only this class.
		return other is Conditions.Condition && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
	}

	override fun hashCode(): Int {
		return this.getFunctionDelegate().hashCode()
	}
}
