package unnamed

/**
 * The flag that turns on the community features of the station details for signed-in users.
 */
fun communityFeatureFlag(): FeatureKey = FeatureKey.of("community-features")
