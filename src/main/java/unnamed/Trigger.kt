package unnamed

/**
 * Implementations are called like functions and return a Flow of Unit.
 */
public interface Trigger : () -> Flow<Unit>
