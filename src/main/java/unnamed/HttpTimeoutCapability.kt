package unnamed

/** Http timeout capability. */
data object HttpTimeoutCapability : CapabilityKey<HttpTimeoutConfig>
