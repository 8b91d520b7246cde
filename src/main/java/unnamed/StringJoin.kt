package unnamed

/** This text followed by [other], separated by a space ("LABEL *"). */
fun String.join(other: String): String = "$this $other"
