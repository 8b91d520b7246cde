package unnamed

val appModule: KoinModule =
    ModuleFactory.module { module: KoinModule ->
        val definition: (Scope, ParametersHolder) -> FeatureFlags4 =
            { scope: Scope, params: ParametersHolder ->
                createFeatureFlags(scope, params)
            }
        val qualifier = KoinContext.Companion.rootScopeQualifier()
        // Singleton under the root scope qualifier, so every FeatureFlags4 lookup shares one
        // instance.
        val beanDefinition = BeanDefinition(qualifier, FeatureFlags4::class, null, definition, InstanceScope.Singleton, emptyList())
        val factory = SingleInstanceFactory(beanDefinition)
        module.addFactory(factory)
        // Modules flagged for eager creation also queue this factory to be built at startup.
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(factory)
        }
        KoinDefinition(module, factory)
    }

private fun createFeatureFlags(
    it: Scope,
    it2: ParametersHolder,
): FeatureFlags4 = DefaultFeatureFlags()
