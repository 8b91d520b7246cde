/*
 * A StateListener that can also be asked to reload.
 */
package unnamed

public interface ReloadableScreen : StateListener {
  public fun reload()
}
