package unnamed

import io.ktor.http.Parameters
import io.ktor.util.StringValuesImpl

/**
 * Implementation of String Values for a set of request parameters
 *
 * @param values parameters to initialize
 */
internal class StringValuesParameters(
    values: Map<String, List<String>>
) : StringValuesImpl(true, values), Parameters {

    /**
     * Prints "Parameters " followed by the string form of entries().
     */
    override fun toString(): String = "Parameters ${entries()}"

}
