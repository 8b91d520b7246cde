package unnamed

class BeanFactory<T : Any>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {
    override fun create(context: ScopeConfig): T {
        return buildInstance(context)
    }

    override fun reset() {
        // Do nothing
    }

    override fun close(scope: Scope) {
        // This factory keeps no instance, so the close callback receives null.
        beanDefinition.callbacks.onClose?.invoke(null)
    }

}
