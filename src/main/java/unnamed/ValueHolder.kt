/*
 * A Koin Qualifier that redeclares its value property as a String.
 */
package unnamed

import org.koin.core.qualifier.Qualifier

interface ValueHolder : Qualifier {

    override val value: String
}
