package unnamed

interface BrandResolver {
    /**
     * Suspends while producing an AuthResult for the given CarMake.
     */
    suspend fun resolveBrand(
        brand: CarMake,
        activityContext: ActivityContext
    ): AuthResult
}
