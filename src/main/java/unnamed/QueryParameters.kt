/*
 * Copies name/value lists into parameter builders and encodes every name and value on the way.
 * Values from QueryParams are encoded with spaces as plus. MultiValueMap names use encodeOAuth and
 * their values use encodeURLQueryComponent.
 */
package unnamed

/**
 * Append [parameters].
 */
public fun QueryParams.appendParameters(parameters: MultiValueMap) {
    appendEncodedParameters(parameters)
}

private fun QueryParams.appendRawParameters(parameters: QueryParams) {
    for (name in parameters.names()) {
        // A null value list becomes empty rather than failing.
        val values = parameters.getAll(name).orEmpty()
        append(
            name.encode(),
            values.map { it.encode(spaceToPlus = true) }
        )
    }
}

private fun QueryParams.appendEncodedParameters(parameters: MultiValueMap) {
    for (name in parameters.names()) {
        val values = parameters.getAll(name).orEmpty()
        append(
            name.encodeOAuth(),
            values.map { it.encodeURLQueryComponent() }
        )
    }
}

/**
 * Build [Parameters] from [parameters].
 */
public fun buildParameters(parameters: QueryParams): Parameters {
    val builder = ParametersBuilder()
    builder.appendRawParameters(parameters)
    return builder.build()
}

/**
 * Create [ParametersBuilder] from [MultiValueMap].
 */
public fun toParametersBuilder(parameters: MultiValueMap): ParametersBuilder {
    // Returned unbuilt so callers can add more entries before build().
    val builder = ParametersBuilder()
    builder.appendEncodedParameters(parameters)
    return builder
}
