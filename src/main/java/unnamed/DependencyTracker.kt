package unnamed

import androidx.work.impl.model.Dependency

/**
 * removeDependency drops every dependency of an id at once, not a single one.
 */
internal interface DependencyTracker {
    /**
     * Gets all dependencies for id.
     *
     * @param id Id to get dependencies for.
     * @return List of dependency ids.
     */
    fun getDependencies(id: String): List<String>

    /**
     * Returns whether or not id has dependencies.
     *
     * @param id Id to check for dependencies
     */
    fun hasDependency(id: String): Boolean

    /**
     * Adds a new dependency.
     */
    fun addDependency(dependency: Dependency)

    /**
     * Removes all dependencies for id.
     *
     * @param id Id to remove dependencies for.
     * @return Whether dependencies were removed.
     */
    fun removeDependency(id: String): Boolean
}
