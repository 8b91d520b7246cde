/*
 * Extends BaseType without adding members.
 */
package unnamed

interface DerivedType : BaseType
