package unnamed

/**
 * A view model built on a suspend string source (the user greeting).
 */
abstract class StringViewModel : BaseViewModel5()

/**
 * [StringViewModel] on the greeting given by [stringSource].
 */
internal class StringViewModelImpl(
    private val stringSource: SuspendStringSource
) : StringViewModel()
