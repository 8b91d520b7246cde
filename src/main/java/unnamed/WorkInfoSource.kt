/*
 * An abstract view model base whose subclasses expose observable, nullable work info state.
 */
package unnamed

abstract class WorkInfoSource : BaseViewModel5()
{
    abstract fun observeWorkInfo(): ObservableState<WorkInfoState?>
}
