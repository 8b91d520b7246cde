package unnamed

private fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        // Null matches CharSequence? here and is appended as "null".
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}


public fun <T : Any> List<T?>.filterNotNull(): List<T> {
    // Sized to the whole list as an upper bound, since nulls are skipped.
    val destination = ArrayList<T>(this.size)
    for (index in indices) {
        val element = this[index]
        if (element != null) destination.add(element)
    }
    return destination
}

/**
 * Appends the elements to [buffer], separated by [separator] and enclosed in [prefix] and [postfix].
 *
 * @param limit the maximum number of elements to append. If it is non-negative and the list has more
 *   elements, the rest are replaced by the single [truncated] text. A negative value means no limit.
 */
private fun <T, A : Appendable> List<T>.joinToAppendable(
    buffer: A,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((T) -> CharSequence)?
): A {
    buffer.append(prefix)
    var count = 0
    for (element in this) {
        // The separator also precedes the truncated text: [a, b, c] with limit 2 gives "a, b,
        // ...".
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit) buffer.appendElement(element, transform) else break
    }
    // Truncated text appears only when limit is non-negative and an element beyond it was reached.
    if (limit in 0..<count) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}


public fun <T> List<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    return joinToAppendable(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}
