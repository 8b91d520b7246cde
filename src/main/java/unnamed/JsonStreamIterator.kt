/*
 * Exposes JSON read from one lexer as an Iterator. hasNext asks the lexer, and each next call runs
 * the deserializer once through mt9 on that lexer.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

internal class JsonStreamIterator<T>(
    private val json: Json,
    private val lexer: cd8,
    private val deserializer: DeserializationStrategy<T>,
) : Iterator<T> {

    override fun hasNext(): Boolean {
        return lexer.E()
    }

    override fun next(): T {
        return mt9(json, vhb.OBJ, lexer, deserializer.descriptor, null).z(deserializer)
    }

}
