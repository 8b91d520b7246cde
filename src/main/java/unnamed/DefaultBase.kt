/*
 * Declares an open, empty subclass of BaseImpl for other classes to extend.
 */
package unnamed

open class DefaultBase : BaseImpl()
