/*
 * Koin instance factory that builds a new instance on every get and never reports one as created,
 * so nothing is cached between calls.
 */
package unnamed

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.scope.Scope

class BeanFactory<T : Any>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {
    override fun get(context: InstanceContext): T {
        return create(context)
    }

    override fun isCreated(context: InstanceContext?): Boolean = false

    override fun dropAll() {
        // Do nothing
    }

    override fun drop(scope: Scope?) {
        // Runs the definition's close callback, if one is set, with a null instance.
        beanDefinition.callbacks.onClose?.invoke(null)
    }

}
