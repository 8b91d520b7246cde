/*
 * Binds values, builds a ScheduleState under a parent scope, and handles scope closing.
 */
package unnamed

interface ScopedInstanceFactory {
    fun bindValue(value: Any)
    fun createInstance(parent: ScopeInstance, value: Any): ScheduleState
    fun onScopeClosed(scope: ScopeInstance)
}
