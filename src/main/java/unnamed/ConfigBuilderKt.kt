package unnamed

fun buildConfig(optionsBuilder: (NavOptionsBuilder) -> Unit): NavOptions {
    // Each call starts from a fresh builder, so no options carry over between calls.
    val builder = NavOptionsBuilder()
    optionsBuilder(builder)
    return builder.build()
}
